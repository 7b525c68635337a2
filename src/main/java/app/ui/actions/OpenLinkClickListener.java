/*
 * Opens the text of the decrypt screen's content view as a URI in whichever app handles
 * ACTION_VIEW, and shows any failure, such as a missing handler, in a long toast.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.aldelix.xqmessage.screens.OnboardDecryptScreen;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final OnboardDecryptScreen screen;

    public OpenLinkClickListener(OnboardDecryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The flag is set before the launch, so it stays true even when the launch fails.
            OnboardDecryptScreen.decryptShown = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(screen.contentView.getText().toString()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screen.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(screen.activity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
