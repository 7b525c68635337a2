/*
 * Click handler bound to a login screen; clicking finishes the activity that the screen exposes.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.screens.LoginScreen;

public final class NoThanksClickListener implements View.OnClickListener {
    public final LoginScreen screen;

    public NoThanksClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // Declining login closes the activity.
        screen.activity.finish();
    }
}
