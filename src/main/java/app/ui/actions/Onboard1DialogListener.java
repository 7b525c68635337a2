/*
 * Dialog listener on the first onboarding screen that chooses between the input settings and the
 * third onboarding layout.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.Onboard1Screen;

public final class Onboard1DialogListener implements DialogInterface.OnClickListener {
    public final Onboard1Screen screen;

    public Onboard1DialogListener(Onboard1Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only item 0 opens the input settings; any other index moves on to onboard3_screen.
        if (i == 0) {
            screen.openInputSettings(screen.findViewById(R.id.onboard_screen_button));
        } else {
            screen.inflateLayoutAnimated(R.layout.onboard3_screen);
        }
    }
}
