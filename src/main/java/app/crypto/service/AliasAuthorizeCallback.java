/*
 * Completes an alias authorization for one user's session, then forwards the response to the
 * wrapped callback whether or not it succeeded.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;

public final class AliasAuthorizeCallback implements Client.Callback {
    public final AuthorizeAliasService service;
    public final UserSession session;
    public final boolean existed;
    public final String userId;
    public final Client.Callback callback;

    public AliasAuthorizeCallback(AuthorizeAliasService service, UserSession session, boolean existed, String userId, Client.Callback callback) {
        this.service = service;
        this.session = session;
        this.existed = existed;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        // On success the server data becomes the access token and the exchange token is emptied;
        // on failure the session is left untouched.
        if (response.success) {
            session.accessToken = response.data;
            session.exchangeToken = "";
            // A session that was already in the map was updated in place, so only a newly created
            // one is inserted under userId.
            if (!existed) {
                service.client.sessions.put(userId, session);
            }
        }

        callback.onResult(response);
    }
}
