/*
 * Middle step of encryption. If the previous request succeeded, its response data is POSTed as
 * UTF-8 to "packet" in the Validation category with the session's access token. KeyDataCallback
 * then builds the final payload from keyId and data.
 */
package app.crypto.service;

import java.nio.charset.StandardCharsets;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

public final class PacketCallback implements Client.Callback {
    public final EncryptService service;
    public final UserSession session;
    public final byte[] data;
    public final String keyId;
    public final Client.Callback callback;

    public PacketCallback(EncryptService service, UserSession session, byte[] data, String keyId, Client.Callback callback) {
        this.service = service;
        this.session = session;
        this.data = data;
        this.keyId = keyId;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResponse response) {
        if (response.success) {
            service.client.send(Category.Validation, "packet", HttpMethod.Post,
                    response.data.getBytes(StandardCharsets.UTF_8), session.accessToken,
                    new KeyDataCallback(keyId, data, callback));
        } else {
            // A failed earlier step goes straight to the callback, and no packet request is sent.
            callback.onResult(response);
        }
    }
}
