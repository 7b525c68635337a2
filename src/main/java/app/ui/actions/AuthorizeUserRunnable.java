/*
 * Applies an authorization result on a wait screen. On success the username and the access token
 * of its session in the client are saved as the active user in preferences, and the screen resumes
 * its session. On failure an apology becomes the screen's message text, the activity is marked not
 * ready, and the message screen is queued on the UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.XQBackgroundActivity;
import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;

public final class AuthorizeUserRunnable implements Runnable {
    public final WaitScreen screen;
    public final ApiResponse result;
    public final String username;

    public AuthorizeUserRunnable(WaitScreen screen, ApiResponse result, String username) {
        this.screen = screen;
        this.result = result;
        this.username = username;
    }

    @Override
    public final void run() {
        if (result.success) {
            screen.activity.prefs.preferences.edit().putString("active.user", username).apply();
            XQBackgroundActivity activity = screen.activity;
            String access_token = activity.apiConfig.sessions.get(username).accessToken;
            activity.prefs.preferences.edit().putString("active.user.access_token", access_token).apply();
            screen.resumeSession();
        } else {
            screen.activity.ready = false;
            screen.setDecryptedData("Sorry, we were unable to authorize your account at this time. Please try again later.");
            screen.activity.runOnUiThread(new ShowMessageAfterFailureRunnable(screen));
        }
    }
}
