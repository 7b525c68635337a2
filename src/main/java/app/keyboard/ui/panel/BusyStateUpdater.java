package app.keyboard.ui.panel;

import android.widget.TextView;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.BusyPanel;

import app.crypto.sdk.api.UserSession;

public final class BusyStateUpdater implements Runnable {

    public final BusyPanel panel;

    public BusyStateUpdater(BusyPanel panel) {

        this.panel = panel;

    }

    public void run() {

        // The label is looked up before any branch runs.
        this.panel.labelView = (TextView) this.panel.findViewById(R.id.busy_kb_info);

        // Dispatch on the position of the keyboard's launch purpose
        switch (panel.keyboard.inputPurpose.ordinal()) {

            // Cases match LaunchPurpose ordinals, so reordering its constants changes the branch
            // taken. Ordinal 0 and unlisted values do nothing.
            case 1:

                panel.authenticate();

                return;

            case 2:

                this.panel.createAccount();

                return;

            case 3:

                panel.encryptContent();

                return;

            case 4:

                String username = panel.keyboard.accountStore.preferences.getString("active.user", "");
                String accessToken = panel.keyboard.accountStore.preferences.getString("active.user.access_token", "");

                // An empty stored name means no saved user, so an account is created.
                if (!username.isEmpty()) {

                    // An existing session is kept; the stored token only fills a missing entry.
                    if (!panel.keyboard.apiConfig.sessions.containsKey(username)) {

                        panel.keyboard.apiConfig.sessions.put(username, new UserSession(username, accessToken));

                    }

                    panel.authenticate();

                } else {

                    panel.createAccount();

                }

        }

    }

}
