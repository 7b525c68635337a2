/*
 * Applies a PIN validation result on the UI thread. On success the pending login entries are
 * removed from preferences, the username and its session access token are stored as the active
 * user, and the main screen is shown. On failure the screen leaves its busy state and the result's
 * error message appears in a long toast.
 */
package app.ui.actions;

import android.widget.Toast;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

import app.crypto.sdk.api.ApiResponse;

public final class CodeConfirmResultRunnable implements Runnable {
  public final CodeConfirmationScreen screen;
  public final ApiResponse result;
  public final String username;

  public CodeConfirmResultRunnable(CodeConfirmationScreen screen, ApiResponse result, String username) {
    this.screen = screen;
    this.result = result;
    this.username = username;
  }

  @Override
  public final void run() {
    if (result.success) {
      screen.activity.prefs.preferences.edit().remove("pending.pwd").apply();
      screen.activity.prefs.preferences.edit().remove("pending.user").apply();
      screen.activity.prefs.preferences.edit().putString("active.user",
          username).apply();
      String access_token = screen.activity.apiConfig.sessions.get(username).accessToken;
      screen.activity.prefs.preferences.edit().putString("active.user.access_token",
          access_token).apply();
      screen.inflateLayoutAnimated(R.layout.main_screen);
    } else {
      screen.setBusy(false);
      Toast.makeText(screen.activity, "Error: " + result.errorMessage(), Toast.LENGTH_LONG).show();
    }
  }
}
