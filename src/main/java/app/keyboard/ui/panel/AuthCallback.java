/*
 * Client callback for an authentication request: hands the response and username to an
 * AuthFailureTask, posted through the keyboard's postToMainThread.
 */
package app.keyboard.ui.panel;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

import com.aldelix.xqmessage.keyboard.BusyPanel;

public final class AuthCallback implements Client.Callback {

    public final BusyPanel panel;
    public final String username;

    public AuthCallback(BusyPanel panel, String username) {

        this.panel = panel;
        this.username = username;

    }

    public void onResult(ApiResponse result) {

        panel.keyboard.postToMainThread(new AuthFailureTask(panel, result, username));

    }

}
