/*
 * Client callback built by MessageLoadTask for decryption. It receives the result of DecryptTask
 * or of MissingUserNotifier for a single message.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class WaitLoadCallback implements Client.Callback {
    public final WaitScreen screen;
    /**
     * This is passed on unchanged, so DecryptRunnable knows which message the result belongs to.
     */
    public final String messageId;

    public WaitLoadCallback(WaitScreen screen, String messageId) {
        this.screen = screen;
        this.messageId = messageId;
    }

    @Override
    public final void onResult(ApiResponse result) {
        // Forwards the decrypt result for messageId to DecryptRunnable on the UI thread.
        screen.activity.runOnUiThread(new DecryptRunnable(screen, result, messageId));
    }
}
