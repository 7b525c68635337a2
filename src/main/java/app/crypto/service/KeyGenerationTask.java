/*
 * Entry point of encryption. run rejects a user with no session with InvalidUser. Otherwise it
 * builds an EncryptKeyHandler carrying every request option and supplies it a key. The key is
 * either the caller's cachedKey or one requested from client.generateKey, with a
 * GeneratedKeyCallback that holds the same handler.
 */
package app.crypto.service;

import java.util.List;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;

public final class KeyGenerationTask implements Runnable {
    public final EncryptService service;
    public final String userId;
    public final Client.Callback callback;
    public final String algorithm;
    public final List recipients;
    public final String text;
    /**
     * Boxed, so it may be null; it is passed to EncryptKeyHandler unchanged.
     */
    public final Integer hours;
    public final boolean deleteOnRead;
    public final String extra;
    public final String cachedKey;

    public KeyGenerationTask(EncryptService service, String userId, Client.Callback callback, String algorithm, List recipients, String text, Integer hours, boolean deleteOnRead, String extra, String cachedKey) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
        this.algorithm = algorithm;
        this.recipients = recipients;
        this.text = text;
        this.hours = hours;
        this.deleteOnRead = deleteOnRead;
        this.extra = extra;
        this.cachedKey = cachedKey;
    }

    @Override
    public final void run() {
        if (!service.client.sessions.containsKey(userId)) {
            // This rejection uses the two-argument constructor, so unlike the notifier runnables
            // no message string is set.
            callback.onResult(new ApiResponse(false, ErrorCode.InvalidUser));
        } else {
            EncryptKeyHandler keyHandler = new EncryptKeyHandler(service, algorithm, callback, recipients,
                    text, userId, hours, deleteOnRead, extra);
            // A supplied key of at least 32 characters is used as is; otherwise a new one is generated.
            if (cachedKey == null || cachedKey.length() <= 31) {
                service.logger.info("Generating a new quantum key");
                // The handler is not called here; it receives the generated key later through
                // GeneratedKeyCallback.
                service.client.generateKey(256,
                        new GeneratedKeyCallback(service, callback, keyHandler));
            } else {
                keyHandler.accept(cachedKey);
            }
        }
    }
}
