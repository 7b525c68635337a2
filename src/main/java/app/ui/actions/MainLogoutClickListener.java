/*
 * Click handler on the main screen that replaces its content with the logout layout, using an
 * animated transition.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.MainScreen;

public final class MainLogoutClickListener implements View.OnClickListener {
    public final MainScreen screen;

    public MainLogoutClickListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.inflateLayoutAnimated(R.layout.logout_screen);
    }
}
