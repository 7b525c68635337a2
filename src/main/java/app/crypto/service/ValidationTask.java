/*
 * Sends a bodiless GET in the Validation category to the given path, authenticated with the
 * session's access token. WrappedResultDecoder parses a successful reply into a Payload.
 * ExpirationCheckTask builds the path as "expiration/" plus the client's key path.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

public final class ValidationTask implements Runnable {
    public final ExpirationService service;
    public final String path;
    public final UserSession session;
    public final Client.Callback callback;

    public ValidationTask(ExpirationService service, String path, UserSession session, Client.Callback callback) {
        this.service = service;
        this.path = path;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.client.send(Category.Validation, path, HttpMethod.Get, null,
                session.accessToken, new WrappedResultDecoder(callback));
    }
}
