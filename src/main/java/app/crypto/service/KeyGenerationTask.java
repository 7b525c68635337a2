package app.crypto.service;

import java.util.List;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;

/**
 * Starts encryption for a user who has a session. Key handling goes through EncryptKeyHandler,
 * whether the key is generated or supplied.
 */
public final class KeyGenerationTask implements Runnable {
    public final EncryptService service;
    public final String userId;
    public final Client.Callback callback;
    public final String token;
    public final List paramNames;
    public final String label;
    public final Integer count;
    public final boolean forced;
    public final String extra;
    public final String cachedKey;

    public KeyGenerationTask(EncryptService service, String userId, Client.Callback callback, String token, List paramNames, String label, Integer count, boolean forced, String extra, String cachedKey) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
        this.token = token;
        this.paramNames = paramNames;
        this.label = label;
        this.count = count;
        this.forced = forced;
        this.extra = extra;
        this.cachedKey = cachedKey;
    }

    @Override
    public final void run() {
        // The session check runs when the task runs. A user whose session was removed after
        // scheduling gets InvalidUser, and no key work happens.
        if (!service.client.sessions.containsKey(userId)) {
            callback.onResult(new ApiResponse(false, ErrorCode.InvalidUser));
        } else {
            // The handler is built before the key choice so that a generated key and a supplied
            // key take the same path.
            EncryptKeyHandler keyHandler = new EncryptKeyHandler(service, token, callback, paramNames,
                    label, userId, count, forced, extra);
            // A supplied key of at least 32 characters is used as is; otherwise a new one is generated.
            if (cachedKey == null || cachedKey.length() <= 31) {
                service.logger.info("Generating a new quantum key");
                // The generated key reaches the handler through GeneratedKeyCallback, which also
                // receives the caller's callback.
                service.client.generateKey(256,
                        new GeneratedKeyCallback(service, callback, keyHandler));
            } else {
                keyHandler.accept(cachedKey);
            }
        }
    }
}
