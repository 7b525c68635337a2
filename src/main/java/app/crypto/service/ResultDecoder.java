/*
 * Callback adapter. For a successful response it parses response.data into a Payload with
 * Payload.of, then forwards the response. Failed responses are forwarded as received, with no
 * payload set here.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Payload;

public final class ResultDecoder implements Client.Callback {
    public final Client.Callback callback;

    public ResultDecoder(Client.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            response.payload = Payload.of(response.data);
        }

        callback.onResult(response);
    }
}
