/*
 * Logs out on click. When the client knows any usernames, an AccessListRemovalTask runs
 * asynchronously over all of them and reports to a LogoutCallback, which also receives execution
 * errors through a NoArgErrorHandler. With no usernames, the active user and its access token are
 * removed from preferences and the login screen is shown at once.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.LogoutScreen;

import app.crypto.sdk.api.Client;

import app.async.AsyncCall;
import app.crypto.service.AccessListRemovalTask;
import app.crypto.service.LogoutService;
import app.crypto.service.NoArgErrorHandler;

import java.util.List;

public final class LogoutClickListener implements View.OnClickListener {
    public final LogoutScreen screen;

    public LogoutClickListener(LogoutScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        List<String> usernames = screen.activity.apiConfig.getUsernames();
        if (!usernames.isEmpty()) {
            Client client = screen.activity.apiConfig;
            LogoutService service = new LogoutService(client);
            LogoutCallback callback = new LogoutCallback(screen);
            AsyncCall<Void> call = AsyncCall.create(new AccessListRemovalTask(service, usernames, callback));
            // Both the task and the error handler report to the same callback.
            call.onError(AsyncCall.EXECUTOR, new NoArgErrorHandler(callback));
        } else {
            screen.activity.prefs.preferences.edit().remove("active.user").apply();
            screen.activity.prefs.preferences.edit().remove("active.user.access_token").apply();
            screen.inflateLayoutAnimated(R.layout.login_screen);
        }
    }
}
