/*
 * Toggles the read-once help tooltip. panel.tooltip is the same field AlgorithmHelpListener uses,
 * so while either tooltip is open, a click on either help button dismisses it and shows no second
 * tooltip.
 */
package app.keyboard.ui.panel;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

import ui.tooltip.Tooltip;

public final class DorHelpListener implements View.OnClickListener {

    public final SettingsPanel panel;

    public DorHelpListener(SettingsPanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        if (panel.tooltip == null) {

            View dor = panel.findViewById(R.id.settings_kb_dor);
            panel.tooltip = Tooltip.show(panel.keyboard, "Will allow decrypting messages only once", dor, 0, Tooltip.Placement.TopRight);

            return;

        }

        panel.dismissTooltip();

    }

}
