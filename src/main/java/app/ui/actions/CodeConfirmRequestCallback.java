/*
 * Receives the PIN validation result and posts it, with the username, to the activity's UI thread
 * in a CodeConfirmResultRunnable, since that runnable changes views and shows a toast.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class CodeConfirmRequestCallback implements Client.Callback {
  public final CodeConfirmationScreen screen;
  public final String username;

  public CodeConfirmRequestCallback(CodeConfirmationScreen screen, String username) {
    this.screen = screen;
    this.username = username;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new CodeConfirmResultRunnable(screen, result, username));
  }
}
