/*
 * Finishes a token exchange. On success the server data becomes the session's access token and the
 * exchange token is set to empty. The response is then forwarded to the callback whether or not it
 * succeeded.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;

public final class ExchangeCallback implements Client.Callback {
    public final UserSession session;
    public final Client.Callback callback;

    public ExchangeCallback(UserSession session, Client.Callback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            session.accessToken = response.data;
            session.exchangeToken = "";
        }

        callback.onResult(response);
    }
}
