/*
 * Clears the stored active user and access token, then shows the login layout.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.LogoutScreen;

public final class LogoutTask implements Runnable {
    public final LogoutScreen screen;

    public LogoutTask(LogoutScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The login layout is inflated only after both keys are removed.
        screen.activity.prefs.preferences.edit().remove("active.user").apply();
        screen.activity.prefs.preferences.edit().remove("active.user.access_token").apply();
        screen.inflateLayoutAnimated(R.layout.login_screen);
    }
}
