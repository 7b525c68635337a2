package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class DecryptWithKeysCallback implements Client.Callback {
  public final WaitScreen screen;
  public final String username;
  public final String extra1;
  public final String extra2;

  public DecryptWithKeysCallback(WaitScreen screen, String username, String extra1, String extra2) {
    this.screen = screen;
    this.username = username;
    this.extra1 = extra1;
    this.extra2 = extra2;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new MessageLoadTask(screen, result, username, extra1, extra2));
  }
}
