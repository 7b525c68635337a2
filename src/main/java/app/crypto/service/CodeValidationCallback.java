/*
 * Chains PIN validation to token exchange: on success, it builds an ExchangeService over the same
 * client and runs an ExchangeTask right away on the current thread, reporting to the caller's
 * callback.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

/**
 * A PIN the server accepted is exchanged for the access token; a refused one goes to the fallback.
 */
public final class CodeValidationCallback implements Client.Callback {
    public final CodeValidatorService service;
    public final String userId;
    public final Client.Callback callback;
    public final Client.Callback fallback;

    public CodeValidationCallback(CodeValidatorService service, String userId, Client.Callback callback, Client.Callback fallback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            // The session is read at this moment, so it must still be present after validation;
            // the exchange is not scheduled on an executor.
            new ExchangeTask(new ExchangeService(service.client), service.client.sessions.get(userId),
                    callback).run();
        } else {
            fallback.onResult(response);
        }
    }
}
