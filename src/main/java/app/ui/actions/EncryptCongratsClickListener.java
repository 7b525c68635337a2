/*
 * Click handler on the onboarding encrypt screen that clears the static encryptShown flag on
 * OnboardEncryptScreen, then animates directly to the congratulations layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.OnboardEncryptScreen;

public final class EncryptCongratsClickListener implements View.OnClickListener {
  public final OnboardEncryptScreen screen;

  public EncryptCongratsClickListener(OnboardEncryptScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View view) {
    OnboardEncryptScreen.encryptShown = false;
    screen.inflateLayoutAnimated(R.layout.congrats_screen);
  }
}
