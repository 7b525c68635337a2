/*
 * Client callback that pairs an authorization result with the wait screen and the username it was
 * requested for. The result is then processed on the UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class WaitResultCallback implements Client.Callback {
    public final WaitScreen screen;
    /**
     * Stored at construction because the result object is not shown to carry the username.
     */
    public final String username;

    public WaitResultCallback(WaitScreen screen, String username) {
        this.screen = screen;
        this.username = username;
    }

    @Override
    public final void onResult(ApiResponse result) {
        // Forwards the authorization result for username to AuthorizeUserRunnable on the UI thread.
        screen.activity.runOnUiThread(new AuthorizeUserRunnable(screen, result, username));
    }
}
