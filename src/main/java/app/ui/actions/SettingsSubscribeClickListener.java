/*
 * Opens the subscription management page in an external viewer, signed in with the stored access
 * token. It does nothing when there is no stored token. When the activity holds a positive
 * communication ID, the page is pointed at that communication.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;
import com.aldelix.xqmessage.screens.SettingsInfoScreen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SettingsSubscribeClickListener implements View.OnClickListener {
    public final SettingsInfoScreen screen;

    public SettingsSubscribeClickListener(SettingsInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        XQBackgroundActivity activity = screen.activity;
        long communicationId = activity.communicationId;
        String token = activity.prefs.preferences.getString("active.user.access_token", "");
        if (token.length() != 0) {
            // The token is appended without URL encoding after the manage_prefix resource.
            String url = screen.activity.getResources().getString(R.string.manage_prefix)
                    + "login/code?request=sub&access_token=" + token;
            if (communicationId > 0L) {
                try {
                    // For ID 42 the path "../communications/42" is encoded as
                    // "..%2Fcommunications%2F42".
                    url = url + "&path=" + URLEncoder.encode("../communications/" + communicationId, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // utf-8 is always supported; open the page without a path otherwise
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            screen.activity.startActivity(intent);
        }
    }
}
