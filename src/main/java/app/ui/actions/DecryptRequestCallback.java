/*
 * Forwards an API result, with the username, to an AuthResultTask posted on the activity's UI
 * thread, so all view work happens there.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class DecryptRequestCallback implements Client.Callback {
  public final WaitScreen screen;
  public final String username;

  public DecryptRequestCallback(WaitScreen screen, String username) {
    this.screen = screen;
    this.username = username;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new AuthResultTask(screen, result, username));
  }
}
