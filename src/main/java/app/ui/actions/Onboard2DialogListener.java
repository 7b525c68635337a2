/*
 * Dialog listener on the second onboarding screen that chooses between the keyboard picker and the
 * encrypt layout.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.Onboard2Screen;

public final class Onboard2DialogListener implements DialogInterface.OnClickListener {
    public final Onboard2Screen screen;

    public Onboard2DialogListener(Onboard2Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            // Item 0 opens the picker 200 ms later; any other index goes straight to
            // onboard_encrypt_screen.
            screen.postDelayed(new Onboard2ButtonTask(screen), 200L);
        } else {
            screen.inflateLayoutAnimated(R.layout.onboard_encrypt_screen);
        }
    }
}
