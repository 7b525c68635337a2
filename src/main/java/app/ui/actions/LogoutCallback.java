/*
 * Client callback for the logout request that runs LogoutTask on the UI thread whatever the
 * result.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.LogoutScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class LogoutCallback implements Client.Callback {
    public final LogoutScreen screen;

    public LogoutCallback(LogoutScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResult(ApiResponse result) {
        // The result is ignored, so the stored session is cleared even if the request failed.
        screen.activity.runOnUiThread(new LogoutTask(screen));
    }
}
