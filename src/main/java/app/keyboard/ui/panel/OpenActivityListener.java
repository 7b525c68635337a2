/*
 * Opens the main activity from the settings panel after closing any tooltip. NEW_TASK is needed
 * because the start comes from the keyboard service, not an activity.
 */
package app.keyboard.ui.panel;

import android.content.Intent;
import android.view.View;

import com.aldelix.xqmessage.XQMessageActivity;
import com.aldelix.xqmessage.keyboard.SettingsPanel;

public final class OpenActivityListener implements View.OnClickListener {

    public final SettingsPanel panel;

    public OpenActivityListener(SettingsPanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        panel.dismissTooltip();

        Intent myIntent = new Intent(panel.keyboard, XQMessageActivity.class);

        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        panel.keyboard.startActivity(myIntent);

    }

}
