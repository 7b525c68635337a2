/*
 * Handles an authentication response. Success moves on to encryption only when the keyboard was
 * launched to log in and encrypt. On failure, usernames with a fixed suffix fall back to account
 * creation; any other user has the stored session cleared and is sent to the activity to authorize
 * again.
 */
package app.keyboard.ui.panel;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.XQMessageActivity;
import com.aldelix.xqmessage.keyboard.BusyPanel;

import app.crypto.sdk.api.ApiResponse;
import app.util.Util;

public final class AuthFailureTask implements Runnable {

    public final BusyPanel panel;
    public final ApiResponse result;
    public final String username;

    public AuthFailureTask(BusyPanel panel, ApiResponse result, String username) {

        this.panel = panel;
        this.result = result;
        this.username = username;

    }

    public void run() {

        if (result.success) {

            if (panel.keyboard.inputPurpose == XQInputKeyboardService.LaunchPurpose.LOGIN_AND_ENCRYPT)
                panel.encryptContent();

            return;

        }

        // Usernames ending in this suffix are not sent to reauthorize; an account is created for
        // them instead.
        if (this.username.endsWith("@android.messenger.example")) {

            // Marks that account creation has been tried; EncryptResultTask checks this flag so it
            // does not start it a second time.
            panel.busy = true;
            panel.createAccount();

            return;

        }

        // Drops the active user and token but keeps the name as last.user.
        Util.removeKey(panel.keyboard.accountStore.preferences, "active.user");
        Util.removeKey(panel.keyboard.accountStore.preferences, "active.user.access_token");

        Util.saveString(panel.keyboard.accountStore.preferences, "last.user", username);

        Log.w("com.aldelix", "User authentication failed: " + result.errorMessage());

        Toast.makeText(panel.keyboard, "Please reauthorize your account.", Toast.LENGTH_LONG).show();

        Intent reauthorize = new Intent(panel.keyboard, XQMessageActivity.class);
        reauthorize.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.keyboard.startActivity(reauthorize);

        panel.overlay.remove(panel);

    }

}
