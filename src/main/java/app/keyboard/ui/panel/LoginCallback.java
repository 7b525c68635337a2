/*
 * Client callback that posts a LoginResultTask, carrying the response and username, through the
 * keyboard's postToMainThread.
 */
package app.keyboard.ui.panel;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

import com.aldelix.xqmessage.keyboard.BusyPanel;

public final class LoginCallback implements Client.Callback {

    public final BusyPanel panel;
    public final String username;

    public LoginCallback(BusyPanel panel, String username) {

        this.panel = panel;
        this.username = username;

    }

    public void onResult(ApiResponse result) {

        panel.keyboard.postToMainThread(new LoginResultTask(panel, result, username));

    }

}
