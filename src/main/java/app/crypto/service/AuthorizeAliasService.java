package app.crypto.service;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;
import app.async.AsyncCall;

/**
 * Service named "AuthorizeAlias": an account with no PIN, which gets its access token at once.
 */
public class AuthorizeAliasService extends Service {
    public final Client client;

    public AuthorizeAliasService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "AuthorizeAlias";
    }

    public AsyncCall<Void> create(String user, Client.Callback callback) {
        AsyncCall<Void> call = AsyncCall.create(new AuthorizeAliasTask(this, user, callback));
        return call.onError(AsyncCall.EXECUTOR, new ErrorForwarder(callback));
    }

}
