/*
 * As a Runnable, it checks the client's session map for the user, then either reports an invalid
 * user through the notifier or sends a GET to validation/session with the access token as bearer
 * credential. The caller's callback receives the server's answer unchanged. No state is kept
 * beyond the constructor arguments, so one instance can run again.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

/**
 * Asks the server whether the stored session's access token is live. A user without a session gets
 * InvalidUser.
 */
public final class AccessTokenValidationTask implements Runnable {
    public final AccessTokenService service;
    public final String userId;
    public final Client.Callback callback;

    public AccessTokenValidationTask(AccessTokenService service, String userId, Client.Callback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!service.client.sessions.containsKey(userId)) {
            new InvalidUserNotifier(callback).run();
        } else {
            UserSession session = service.client.sessions.get(userId);
            service.client.send(Category.Validation, "session", HttpMethod.Get, null,
                    session.accessToken, callback);
        }
    }
}
