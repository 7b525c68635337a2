/*
 * Passes an API result, together with the username, ciphertext and message id fixed when this
 * callback was created, to a MessageLoadTask posted on the activity's UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class DecryptWithKeysCallback implements Client.Callback {
  public final WaitScreen screen;
  public final String username;
  public final String ciphertext;
  public final String messageId;

  public DecryptWithKeysCallback(WaitScreen screen, String username, String ciphertext, String messageId) {
    this.screen = screen;
    this.username = username;
    this.ciphertext = ciphertext;
    this.messageId = messageId;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new MessageLoadTask(screen, result, username, ciphertext, messageId));
  }
}
