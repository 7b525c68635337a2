/*
 * Bridges key generation to encryption: the hex key in a successful response's data goes to
 * EncryptKeyHandler.accept on the same thread. A failure reaches the caller unchanged and never
 * invokes the handler.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

/**
 * Hands a generated key to the key handler; a failure goes to the caller.
 */
public final class GeneratedKeyCallback implements Client.Callback {
    public final EncryptService service;
    public final Client.Callback callback;
    public final EncryptKeyHandler keyHandler;

    public GeneratedKeyCallback(EncryptService service, Client.Callback callback, EncryptKeyHandler keyHandler) {
        this.service = service;
        this.callback = callback;
        this.keyHandler = keyHandler;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            keyHandler.accept(response.data);
        } else {
            callback.onResult(response);
        }
    }
}
