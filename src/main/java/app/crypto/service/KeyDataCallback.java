/*
 * Last step of encryption. On success the response payload is replaced with alternating names and
 * values: the key id, the byte array given at construction, and the server's returned data as
 * "token". Failed responses are forwarded unchanged.
 */
package app.crypto.service;

import java.util.Arrays;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Payload;

public final class KeyDataCallback implements Client.Callback {
    public final String keyId;
    public final byte[] data;
    public final Client.Callback callback;

    public KeyDataCallback(String keyId, byte[] data, Client.Callback callback) {
        this.keyId = keyId;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            response.payload = new Payload(Arrays.asList("key", keyId,
                    "data", data, "token", response.data));
        }

        callback.onResult(response);
    }
}
