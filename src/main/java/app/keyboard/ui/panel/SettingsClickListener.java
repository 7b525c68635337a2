/*
 * Switches the home keyboard to settings. It logs the click and animates the home panel out with
 * an action that inflates the settings layout.
 */
package app.keyboard.ui.panel;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.HomePanel;

import ui.tooltip.InflateKeyboardAction;

public final class SettingsClickListener implements View.OnClickListener {

    public final HomePanel panel;

    public SettingsClickListener(HomePanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        panel.logger.info("Settings button clicked!");

        InflateKeyboardAction ready = new InflateKeyboardAction(this.panel, R.layout.settings_kb);

        this.panel.animateOut(ready);

    }

}
