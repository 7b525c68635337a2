/*
 * Handles a registration response. On success it stores the username and its session token as the
 * active account, then authenticates. On failure it shows an error and closes the busy state.
 */
package app.keyboard.ui.panel;

import android.util.Log;
import android.widget.Toast;

import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.keyboard.BusyPanel;

import app.crypto.sdk.api.ApiResponse;
import app.util.Util;

public final class LoginResultTask implements Runnable {

    public final BusyPanel panel;
    public final ApiResponse result;
    public final String username;

    public LoginResultTask(BusyPanel panel, ApiResponse result, String username) {

        this.panel = panel;
        this.result = result;
        this.username = username;

    }

    public void run() {

        if (result.success) {

            Util.saveString(panel.keyboard.accountStore.preferences, "active.user", username);

            // Needs a session under this username in apiConfig.sessions; its access token is the
            // one stored.
            panel.keyboard.accountStore.preferences.edit()
                    .putString("active.user.access_token",
                            panel.keyboard.apiConfig.sessions.get(username).accessToken).apply();

            panel.authenticate();

            return;

        }

        Log.w("com.aldelix", "User registration failed : " + result.errorMessage());

        Toast.makeText(panel.keyboard, "Error: Unable to register a new user. Please try again later.",
                Toast.LENGTH_LONG).show();

        // When launched to log in and encrypt, the panel lives in the home panel's overlay and is
        // removed from it; otherwise it is dismissed.
        if (panel.keyboard.inputPurpose == XQInputKeyboardService.LaunchPurpose.LOGIN_AND_ENCRYPT) {

            this.panel.overlay.remove(panel);

            return;

        }

        panel.dismiss();

    }

}
