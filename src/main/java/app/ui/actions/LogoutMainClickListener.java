/*
 * Click listener that returns the logout screen to the main layout without logging out.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.LogoutScreen;

public final class LogoutMainClickListener implements View.OnClickListener {
    public final LogoutScreen screen;

    public LogoutMainClickListener(LogoutScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inflateLayoutAnimated(R.layout.main_screen);
    }
}
