/*
 * Starts the work the keyboard's launch purpose asks for once the busy panel is shown: login,
 * account creation, encryption, or login followed by encryption. It first looks up the info label.
 */
package app.keyboard.ui.panel;


import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.keyboard.BusyPanel;

import app.crypto.sdk.api.UserSession;

public final class BusyStateUpdater implements Runnable {

    public final BusyPanel panel;

    public BusyStateUpdater(BusyPanel panel) {

        this.panel = panel;

    }

    public void run() {

        this.panel.labelView = this.panel.findViewById(R.id.busy_kb_info);

        // Dispatch on the keyboard's launch purpose; NONE_SPECIFIED does nothing
        switch (panel.keyboard.inputPurpose) {

            case LOGIN_ACCOUNT:

                panel.authenticate();

                return;

            case CREATE_ACCOUNT:

                this.panel.createAccount();

                return;

            case ENCRYPT_CONTENT:

                panel.encryptContent();

                return;

            case LOGIN_AND_ENCRYPT:

                // A stored user is authenticated, using a session built from the saved token; with
                // no stored user, an account is created first.
                String username = panel.keyboard.accountStore.preferences.getString("active.user", "");
                String accessToken = panel.keyboard.accountStore.preferences.getString("active.user.access_token", "");

                if (!username.isEmpty()) {

                    // An existing session for this name is kept, not replaced by the stored token.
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
