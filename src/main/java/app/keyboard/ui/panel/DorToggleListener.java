/*
 * On each click, closes any tooltip and stores the read-once switch's checked state under
 * default.dor. It reads the captured switch, not the clicked view.
 */
package app.keyboard.ui.panel;

import android.view.View;

import com.aldelix.android.common.ColoredSwitch;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

import app.keyboard.data.api.UserPrefs;

public final class DorToggleListener implements View.OnClickListener {

    public final SettingsPanel panel;
    public final ColoredSwitch toggle;

    public DorToggleListener(SettingsPanel panel, ColoredSwitch toggle) {

        this.panel = panel;
        this.toggle = toggle;

    }

    public void onClick(View v) {

        panel.dismissTooltip();

        UserPrefs prefs = panel.keyboard.accountStore;

        prefs.preferences.edit()
                .putBoolean("default.dor", toggle.isChecked()).apply();

    }

}
