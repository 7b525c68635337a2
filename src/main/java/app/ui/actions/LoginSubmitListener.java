/*
 * Handles the login button by reading the e-mail/phone field and starting an authorization request
 * for it. Errors from that request go to StackTraceErrorHandler, which wraps the same
 * LoginCallback that gets the result.
 */
package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import com.aldelix.xqmessage.screens.LoginScreen;

import app.async.AsyncCall;
import app.crypto.sdk.api.Client;
import app.crypto.service.AuthorizeService;
import app.crypto.service.AuthorizeTask;
import app.crypto.service.StackTraceErrorHandler;

public final class LoginSubmitListener implements View.OnClickListener {
    public final LoginScreen screen;

    public LoginSubmitListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        String userId = screen.emailField.getText().toString();
        // An empty field starts no request; the screen is marked not busy and a toast explains
        // why.
        if (userId.isEmpty()) {
            screen.setBusy(false);
            Toast.makeText(screen.activity, "E-mail/phone cannot be empty", Toast.LENGTH_LONG).show();
        } else {
            // The screen is marked busy before the request starts; LoginCallback receives the
            // screen and the user ID.
            screen.setBusy(true);
            Client client = screen.activity.apiConfig;
            AuthorizeService service = new AuthorizeService(client);
            LoginCallback callback = new LoginCallback(screen, userId);
            AsyncCall<Void> call = AsyncCall.create(new AuthorizeTask(service, userId, callback));
            call.onError(AsyncCall.EXECUTOR, new StackTraceErrorHandler(callback));
        }
    }
}
