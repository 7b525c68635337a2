/*
 * Returns from settings to the home keyboard. It closes any tooltip, logs the click, and animates
 * the panel out with an action that inflates the home layout.
 */
package app.keyboard.ui.panel;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

import ui.tooltip.InflateKeyboardAction;

public final class BackButtonListener implements View.OnClickListener {

    public final SettingsPanel panel;

    public BackButtonListener(SettingsPanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        panel.dismissTooltip();

        panel.logger.info("Back button clicked");

        InflateKeyboardAction ready = new InflateKeyboardAction(panel, R.layout.home_kb);

        this.panel.animateOut(ready);

    }

}
