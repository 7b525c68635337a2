package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class WaitResultCallback implements Client.Callback {
    public final WaitScreen screen;
    public final String messageId;

    public WaitResultCallback(WaitScreen screen, String messageId) {
        this.screen = screen;
        this.messageId = messageId;
    }

    @Override
    public final void onResult(ApiResponse result) {
        // Forwards the verification result for messageId to VerificationResultTask on the UI
        // thread.
        screen.activity.runOnUiThread(new AuthorizeUserRunnable(screen, result, messageId));
    }
}
