/*
 * Click listener that moves the third onboarding screen on to the encrypt layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.Onboard3Screen;

public final class OnboardEncryptClickListener implements View.OnClickListener {
    public final Onboard3Screen screen;

    public OnboardEncryptClickListener(Onboard3Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inflateLayoutAnimated(R.layout.onboard_encrypt_screen);
    }
}
