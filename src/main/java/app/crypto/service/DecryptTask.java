/*
 * Decrypts in two stages and acts as its own callback for both. run fetches the key over the
 * network and hands the response to onResult; onResult passes the key to a provider, which calls
 * accept with the plaintext bytes. Only accept or an early failure in onResult answers the caller,
 * so the caller's callback fires once per run.
 */
package app.crypto.service;

import java.nio.charset.StandardCharsets;

import app.crypto.CryptoProvider;
import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;
import app.text.callback.ResultCallback;

/**
 * Fetches the key of the token with the session's access token and decrypts the ciphertext with
 * the provider its prefix names: ".B" OTPv2, ".X" OTP, else AES. The plaintext is the answer's
 * data.
 */
public final class DecryptTask implements Runnable, Client.Callback, ResultCallback<byte[]> {
    public final DecryptService service;
    public final String token;
    public final UserSession session;
    public final Client.Callback callback;
    public final String ciphertext;

    public DecryptTask(DecryptService service, String token, UserSession session, Client.Callback callback, String ciphertext) {
        this.service = service;
        this.token = token;
        this.session = session;
        this.callback = callback;
        this.ciphertext = ciphertext;
    }

    @Override
    public final void run() {
        // The token is URL-encoded, so characters such as "/" stay inside the single path segment
        // after "key/".
        service.client.send(Category.Validation, "key/" + service.client.getKeyPath(token),
                HttpMethod.Get, null, session.accessToken, this);
    }

    @Override
    public final void onResult(ApiResponse response) {
        // Failed key fetches reach the caller unchanged, keeping the server's error code and
        // message.
        if (!response.success) {
            callback.onResult(response);
            return;
        }
        String key = response.data;
        // For example, ".Babc" selects OTPv2, ".Xabc" selects OTP and "abc" selects AES; the whole
        // key, prefix included, goes to the provider.
        String name = key.startsWith(".B") ? "OTPv2" : key.startsWith(".X") ? "OTP" : "AES";
        CryptoProvider provider = service.client.services.get(name);
        provider.decrypt(ciphertext, key, this);
    }

    @Override
    public final void accept(byte[] plaintext) {
        // Providers answer null when decryption fails, e.g. for a wrong or short key, so a null
        // result becomes a LocalException response.
        if (plaintext == null) {
            callback.onResult(new ApiResponse(false, ErrorCode.LocalException, "Failed to decrypt the message"));
        } else {
            callback.onResult(new ApiResponse(new String(plaintext, StandardCharsets.UTF_8)));
        }
    }
}
