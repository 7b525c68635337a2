/*
 * Requests revocation of the current message on click. When at least one username is known, a
 * RevokeCallRequest built on an ExpirationService runs asynchronously with the activity's message
 * id. It reports to a RevokeCallback, which an ExpirationErrorHandler also feeds on error. With no
 * usernames, a short error toast appears and the message layout is shown.
 */
package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import app.crypto.sdk.api.Client;

import app.crypto.service.ExpirationService;
import app.crypto.service.RevokeCallRequest;
import app.crypto.service.ExpirationErrorHandler;
import app.async.AsyncCall;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.RevokeScreen;

import java.util.List;

public final class RevokeClickListener implements View.OnClickListener {
  public final RevokeScreen screen;

  public RevokeClickListener(RevokeScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View view) {
    List<String> usernames = screen.activity.apiConfig.getUsernames();
    if (!usernames.isEmpty()) {
      Client client = screen.activity.apiConfig;
      ExpirationService service = new ExpirationService(client);
      // Only the first username is used, even when several are known.
      String user = usernames.get(0);
      String object_id = screen.activity.messageId;
      RevokeCallback callback = new RevokeCallback(screen);
      AsyncCall<Void> call = AsyncCall.create(new RevokeCallRequest(service, user, callback, object_id));
      call.onError(AsyncCall.EXECUTOR, new ExpirationErrorHandler(callback));
    } else {
      Toast.makeText(screen.activity, "Error: No user found", Toast.LENGTH_SHORT).show();
      screen.inflateLayoutAnimated(R.layout.message_screen);
    }
  }
}
