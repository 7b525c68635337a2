/*
 * Click handler on the onboarding decrypt screen that resets the static decryptShown flag on
 * OnboardDecryptScreen, then animates to the congratulations layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.OnboardDecryptScreen;

public final class DecryptCongratsClickListener implements View.OnClickListener {
    public final OnboardDecryptScreen screen;

    public DecryptCongratsClickListener(OnboardDecryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        OnboardDecryptScreen.decryptShown = false;
        screen.inflateLayoutAnimated(R.layout.congrats_screen);
    }
}
