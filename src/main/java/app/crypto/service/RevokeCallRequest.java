/*
 * As a Runnable, it sends a DELETE to validation/key/ followed by the URL-encoded token, with the
 * user's access token as bearer credential. The server's answer goes straight to the caller's
 * callback. The session is looked up only when run, so the user must have one by then.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

/**
 * Asks the server to revoke the token's key as the given user, who must be its sender.
 */
public final class RevokeCallRequest implements Runnable {
    public final ExpirationService service;
    public final String userId;
    public final Client.Callback callback;
    public final String token;

    public RevokeCallRequest(ExpirationService service, String userId, Client.Callback callback, String token) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final void run() {
        UserSession session = service.client.sessions.get(userId);
        service.client.send(Category.Validation, "key/" + service.client.getKeyPath(token),
                HttpMethod.Delete, null, session.accessToken, callback);
    }
}
