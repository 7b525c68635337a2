/*
 * Click handler on the onboarding encrypt screen that clears the static encryptShown flag, then
 * animates to the onboarding decrypt layout, moving on from the encrypt screen to the decrypt
 * screen.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.OnboardEncryptScreen;

public final class EncryptDecryptClickListener implements View.OnClickListener {
    public final OnboardEncryptScreen screen;

    public EncryptDecryptClickListener(OnboardEncryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        OnboardEncryptScreen.encryptShown = false;
        screen.inflateLayoutAnimated(R.layout.onboard_decrypt_screen);
    }
}
