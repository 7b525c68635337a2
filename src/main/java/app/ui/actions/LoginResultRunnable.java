/*
 * Applies a login result on the UI thread. On success the username and its session's exchange
 * token are stored as pending in preferences and the code screen is shown. On failure the screen
 * leaves its busy state and the error appears in a toast.
 */
package app.ui.actions;

import android.widget.Toast;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.LoginScreen;

import app.crypto.sdk.api.ApiResponse;

public final class LoginResultRunnable implements Runnable {
  public final LoginScreen screen;
  public final ApiResponse result;
  public final String username;

  public LoginResultRunnable(LoginScreen screen, ApiResponse result, String username) {
    this.screen = screen;
    this.result = result;
    this.username = username;
  }

  @Override
  public final void run() {
    // last.user is removed whatever the outcome.
    screen.activity.prefs.preferences.edit().remove("last.user").apply();
    if (result.success) {
      // pending.user is the key that CodeConfirmCallback later reads to find the session for PIN
      // validation.
      screen.activity.prefs.preferences.edit().putString("pending.user",
          username).apply();
      String pending_token = screen.activity.apiConfig.sessions.get(username).exchangeToken;
      screen.activity.prefs.preferences.edit().putString("pending.token",
          pending_token).apply();
      screen.inflateLayoutAnimated(R.layout.code_screen);
    } else {
      screen.setBusy(false);
      Toast.makeText(screen.activity, "Error: " + result.errorMessage(), Toast.LENGTH_LONG).show();
    }
  }
}
