/*
 * Receives a key, encrypts with the named provider and posts the resulting key packet to the
 * server. GeneratedKeyCallback calls accept with a fresh hex key; accept starts the provider,
 * which calls onResult back with the ciphertext and the key it actually used. onResult then builds
 * the JSON packet, sends it to subscription/packet with the user's access token, and leaves the
 * reply, with the ciphertext and key, to PacketCallback.
 */
package app.crypto.service;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

/**
 * Encrypts the URL-encoded text (the reader URL-decodes it) under the key with the chosen
 * algorithm's provider, then sends the key, its recipients (the user and "xq.public" unless given),
 * the expiry in hours and delete-on-read to the server as a packet. PacketCallback takes it from there.
 */
public final class EncryptKeyHandler implements ResultCallback<String>, KeyedResultCallback<byte[], String> {
    public final EncryptService service;
    public final String algorithm;
    public final Client.Callback callback;
    /**
     * Raw list; null means the default recipients of the user plus "xq.public".
     */
    public final List recipients;
    public final String text;
    public final String userId;
    /**
     * Boxed, so it may be null; org.json drops a key whose value is null, so such a packet carries
     * no "expires".
     */
    public final Integer hours;
    public final boolean deleteOnRead;
    public final String extra;

    public EncryptKeyHandler(EncryptService service, String algorithm, Client.Callback callback, List recipients, String text, String userId, Integer hours, boolean deleteOnRead, String extra) {
        this.service = service;
        this.algorithm = algorithm;
        this.callback = callback;
        this.recipients = recipients;
        this.text = text;
        this.userId = userId;
        this.hours = hours;
        this.deleteOnRead = deleteOnRead;
        this.extra = extra;
    }

    @Override
    public final void accept(String key) {
        // Encoding happens before encryption, e.g. "a b" is encrypted as "a%20b".
        service.client.services.get(algorithm).encrypt(Uri.encode(text), key, this);
    }

    @Override
    public final void onResult(byte[] data, String key) {
        // A null ciphertext means the provider refused or failed; OTP, for instance, always
        // answers null on encrypt.
        if (data == null) {
            callback.onResult(new ApiResponse(false, ErrorCode.LocalException));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // Uses the key returned by the provider, not the generated one, because a provider can
            // rewrite it, e.g. OTPv2 prefixes ".B" and extends a short key.
            body.put("key", key);
            // For example, recipients null and user "ann" gives ["ann","xq.public"].
            body.put("recipients", new JSONArray(recipients != null ? recipients : Arrays.asList(userId, "xq.public")));
            body.put("expires", hours);
            body.put("dor", deleteOnRead);
        } catch (JSONException err) {
            err.printStackTrace();
            callback.onResult(new ApiResponse(false, ErrorCode.LocalException, err.getMessage()));
            return;
        }
        // The user needs a session by now; its access token authorizes the post.
        UserSession session = service.client.sessions.get(userId);
        service.client.send(Category.Subscription, "packet", HttpMethod.Post,
                body.toString().getBytes(StandardCharsets.UTF_8), session.accessToken,
                new PacketCallback(service, session, data, key, callback));
    }
}
