/*
 * Trades a session's exchange token for an access token. run sends a bodiless GET to "exchange" in
 * the Subscription category, using session.exchangeToken as the auth token. ExchangeCallback
 * writes the result back to the same session object.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

public final class ExchangeTask implements Runnable {
    public final ExchangeService service;
    public final UserSession session;
    public final Client.Callback callback;

    public ExchangeTask(ExchangeService service, UserSession session, Client.Callback callback) {
        this.service = service;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.client.send(Category.Subscription, "exchange", HttpMethod.Get, null,
                session.exchangeToken, new ExchangeCallback(session, callback));
    }
}
