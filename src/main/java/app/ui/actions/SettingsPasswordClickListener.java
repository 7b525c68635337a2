/*
 * Click listener that recolours the root content with the title colour and opens the password
 * layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.SettingsInfoScreen;

public final class SettingsPasswordClickListener implements View.OnClickListener {
    public final SettingsInfoScreen screen;

    public SettingsPasswordClickListener(SettingsInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // The root is found from the screen's root view, and its background is set before the new
        // layout is inflated.
        screen.getRootView().findViewById(R.id.root_content)
                .setBackgroundColor(screen.activity.getColor(R.color.kb_home_title_color));
        screen.inflateLayoutAnimated(R.layout.password_screen);
    }
}
