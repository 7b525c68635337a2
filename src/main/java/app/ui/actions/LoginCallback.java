/*
 * Forwards a login API result, together with the username, to a LoginResultRunnable posted on the
 * activity's UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.LoginScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class LoginCallback implements Client.Callback {
  public final LoginScreen screen;
  public final String username;

  public LoginCallback(LoginScreen screen, String username) {
    this.screen = screen;
    this.username = username;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new LoginResultRunnable(screen, result, username));
  }
}
