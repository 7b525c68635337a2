/*
 * Validates an access token. validate wraps an AccessTokenValidationTask in an AsyncCall and
 * attaches an AuthErrorHandler on AsyncCall.EXECUTOR. A throwable from the task therefore reaches
 * the same callback as a failed LocalException response.
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;
import app.async.AsyncCall;

public class AccessTokenService extends Service {
    public final Client client;
    public final List<String> requiredParams = Arrays.asList("user");

    public AccessTokenService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "ValidateAccessToken";
    }

    public AsyncCall<Void> validate(String token, Client.Callback callback) {
        AsyncCall<Void> call = AsyncCall.create(new AccessTokenValidationTask(this, token, callback));
        AuthErrorHandler errorHandler = new AuthErrorHandler(callback);
        return call.onError(AsyncCall.EXECUTOR, errorHandler);
    }

}
