/*
 * Saves the settings panel's algorithm radio choice to the account preferences under default.algo,
 * closing any open tooltip first.
 */
package app.keyboard.ui.panel;

import android.widget.RadioGroup;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

import app.keyboard.data.api.UserPrefs;

public final class AlgorithmChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsPanel panel;

    public AlgorithmChangeListener(SettingsPanel panel) {

        this.panel = panel;

    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        panel.dismissTooltip();

        UserPrefs prefs = panel.keyboard.accountStore;

        // Only the OTPv2 radio stores "OTPv2"; any other checked id stores "AES".
        if (checkedId == R.id.settings_algo_otpv2)
            prefs.preferences.edit().putString("default.algo", "OTPv2").apply();
        else prefs.preferences.edit().putString("default.algo", "AES").apply();

    }

}
