package app.keyboard.ui.panel;

import app.api.ApiResponse;
import app.api.Client;

import com.aldelix.xqmessage.keyboard.BusyPanel;

public final class EncryptCallback implements Client.Callback {

    public final BusyPanel panel;
    public final String username;

    public EncryptCallback(BusyPanel panel, String username) {

        this.panel = panel;
        this.username = username;

    }

    /**
     * Forwards every encrypt reply, success or failure, to the main thread as an
     * EncryptResultTask.
     */
    public void onResponse(ApiResponse result) {

        panel.keyboard.postToMainThread(new EncryptResultTask(panel, result, username));

    }

}
