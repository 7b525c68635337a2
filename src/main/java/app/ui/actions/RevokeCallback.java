/*
 * Client callback that hands the revoke result to RevokeResultTask on the UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.RevokeScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class RevokeCallback implements Client.Callback {
    public final RevokeScreen screen;

    public RevokeCallback(RevokeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResult(ApiResponse result) {
        screen.activity.runOnUiThread(new RevokeResultTask(screen, result));
    }
}
