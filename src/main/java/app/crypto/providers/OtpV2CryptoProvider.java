/*
 * Runs OTPv2 XOR encryption and decryption as asynchronous tasks and shares its public logger with
 * them.
 */
package app.crypto.providers;

import app.async.AsyncCall;
import app.crypto.CryptoProvider;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

import java.util.logging.Logger;

public class OtpV2CryptoProvider implements CryptoProvider
{
    /*
    ** Public
     */

    @Override
    public AsyncCall encrypt(final String plaintext, final String sourceKey,
            final KeyedResultCallback<byte[], String> callback)
    {
        // On failure StringErrorNotifier hands the caller null bytes with its own source key as
        // the second value.
        return AsyncCall.create(new OtpV2EncryptTask(this, sourceKey, callback, plaintext))
                .onError(AsyncCall.EXECUTOR, new StringErrorNotifier(callback, sourceKey));
    }

    @Override
    public AsyncCall decrypt(final String ciphertext, final String key,
            final ResultCallback<byte[]> callback)
    {
        // BytesErrorResponder reports a null result on failure.
        return AsyncCall.create(new Base64XorDecryptTask(this, key, ciphertext, callback))
                .onError(AsyncCall.EXECUTOR, new BytesErrorResponder(callback));
    }

    public Logger logger = Logger.getLogger(OtpV2CryptoProvider.class.getName(), null);
}
