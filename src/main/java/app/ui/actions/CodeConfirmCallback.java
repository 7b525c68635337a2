/*
 * Handles a completed PIN entry on the code confirmation screen by starting an asynchronous
 * validation of the PIN against the pending user's session. A CodeConfirmRequestCallback bound to
 * the screen and that user receives the result, and the same callback is wrapped in a
 * StackTraceErrorHandler so that execution errors reach it too.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

import app.async.AsyncCall;
import app.crypto.sdk.api.Client;
import app.crypto.service.CodeValidationTask;
import app.crypto.service.CodeValidatorService;
import app.crypto.service.StackTraceErrorHandler;
import ui.fields.InputField;

public final class CodeConfirmCallback implements InputField.Listener {
  public final CodeConfirmationScreen screen;

  public CodeConfirmCallback(CodeConfirmationScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onTextComplete(String pin) {
    // The screen stays busy until CodeConfirmRequestCallback handles the outcome, which is also
    // the fallback for a refused PIN.
    screen.setBusy(true);
    Client client = screen.activity.apiConfig;
    // When no pending user is stored, the empty string is used both as the session key and as the
    // username.
    String username = screen.activity.prefs.preferences.getString("pending.user", "");
    CodeConfirmRequestCallback callback = new CodeConfirmRequestCallback(screen, username);
    AsyncCall<Void> call = AsyncCall.create(new CodeValidationTask(new CodeValidatorService(client), pin,
        client.sessions.get(username), username, callback, callback));
    call.onError(AsyncCall.EXECUTOR, new StackTraceErrorHandler(callback));
  }
}
