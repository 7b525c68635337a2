/*
 * Toggles the algorithm help tooltip. A click with none open shows one at the top right of the
 * algorithm control and keeps it in panel.tooltip; a click while one is open dismisses it.
 */
package app.keyboard.ui.panel;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

import ui.tooltip.Tooltip;

public final class AlgorithmHelpListener implements View.OnClickListener {

    public final SettingsPanel panel;

    public AlgorithmHelpListener(SettingsPanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        if (panel.tooltip == null) {

            View algorithm = panel.findViewById(R.id.settings_kb_algorithm);
            panel.tooltip = Tooltip.show(panel.keyboard, "Advanced Feature: Choose encryption algorithm", algorithm, 0, Tooltip.Placement.TopRight);

            return;

        }

        panel.dismissTooltip();

    }

}
