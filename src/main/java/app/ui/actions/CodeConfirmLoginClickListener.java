/*
 * Click handler on the code confirmation screen that replaces its content with the login layout,
 * using an animated transition.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

public final class CodeConfirmLoginClickListener implements View.OnClickListener {
  public final CodeConfirmationScreen screen;

  public CodeConfirmLoginClickListener(CodeConfirmationScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View view) {
    this.screen.inflateLayoutAnimated(R.layout.login_screen);
  }
}
