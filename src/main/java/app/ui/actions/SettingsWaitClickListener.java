/*
 * Click handler on the settings info screen that sets the root_content view's background to white
 * and then animates to the wait layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.SettingsInfoScreen;

public final class SettingsWaitClickListener implements View.OnClickListener {
    public final SettingsInfoScreen screen;

    public SettingsWaitClickListener(SettingsInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.getRootView().findViewById(R.id.root_content).setBackgroundColor(screen.activity.getColor(R.color.white));
        screen.inflateLayoutAnimated(R.layout.wait_screen);
    }
}
