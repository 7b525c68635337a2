/*
 * Click listener that moves the privacy onboarding screen on to the first onboarding layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.OnboardPrivacyScreen;

public final class OnboardPrivacyClickListener implements View.OnClickListener {
    public final OnboardPrivacyScreen screen;

    public OnboardPrivacyClickListener(OnboardPrivacyScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inflateLayoutAnimated(R.layout.onboard1_screen);
    }
}
