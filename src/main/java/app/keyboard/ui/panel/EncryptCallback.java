/*
 * Client callback for an encryption request: posts an EncryptResultTask with the response and
 * username through the keyboard's postToMainThread.
 */
package app.keyboard.ui.panel;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

import com.aldelix.xqmessage.keyboard.BusyPanel;

public final class EncryptCallback implements Client.Callback {

    public final BusyPanel panel;
    public final String username;

    public EncryptCallback(BusyPanel panel, String username) {

        this.panel = panel;
        this.username = username;

    }

    public void onResult(ApiResponse result) {

        panel.keyboard.postToMainThread(new EncryptResultTask(panel, result, username));

    }

}
