/*
 * Completes user authorization. On success the returned data is stored as the session's exchange
 * token. The response is forwarded to the callback whether or not it succeeded.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;

public final class UserAuthorizeCallback implements Client.Callback {
    public final AuthorizeService service;
    public final UserSession session;
    public final boolean existed;
    public final String userId;
    public final Client.Callback callback;

    public UserAuthorizeCallback(AuthorizeService service, UserSession session, boolean existed, String userId, Client.Callback callback) {
        this.service = service;
        this.session = session;
        this.existed = existed;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            session.exchangeToken = response.data;
            // A session already in the map was updated in place, so only one created for this
            // request is added under userId, and only after success.
            if (!existed) {
                service.client.sessions.put(userId, session);
            }
        }
        callback.onResult(response);
    }
}
