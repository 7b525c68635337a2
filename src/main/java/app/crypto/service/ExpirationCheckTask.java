/*
 * Checks a key's expiration for a logged-in user. run looks the user up in the client's sessions.
 * If the user is present, it queues a ValidationTask that GETs "expiration/" plus the client's key
 * path for keyId with that session's access token. Any throwable from that call goes to
 * ExpirationErrorHandler.
 */
package app.crypto.service;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;
import app.async.AsyncCall;

public final class ExpirationCheckTask implements Runnable {
    public final ExpirationService service;
    public final String userId;
    public final Client.Callback callback;
    public final String keyId;

    public ExpirationCheckTask(ExpirationService service, String userId, Client.Callback callback, String keyId) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
        this.keyId = keyId;
    }

    @Override
    public final void run() {
        if (!service.client.sessions.containsKey(userId)) {
            // A user with no session is answered through UnknownUserNotifier, which reports
            // InvalidUser with an empty message.
            AsyncCall.create(new UnknownUserNotifier(callback));
        } else {
            UserSession session = service.client.sessions.get(userId);
            AsyncCall<Void> call = AsyncCall.create(new ValidationTask(service,
                    ("expiration/" + service.client.getKeyPath(keyId)), session, callback));
            ExpirationErrorHandler errorHandler = new ExpirationErrorHandler(callback);
            call.onError(AsyncCall.EXECUTOR, errorHandler);
        }
    }
}
