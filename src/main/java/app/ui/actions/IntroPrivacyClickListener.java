/*
 * Click handler on the onboarding intro screen that replaces its content with the onboarding
 * privacy layout, using an animated transition.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.OnboardIntroScreen;

public final class IntroPrivacyClickListener implements View.OnClickListener {
    public final OnboardIntroScreen screen;

    public IntroPrivacyClickListener(OnboardIntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.inflateLayoutAnimated(R.layout.onboard_privacy_screen);
    }
}
