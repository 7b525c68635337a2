/*
 * Decrypts the hex-based OTP format through HexDecryptTask and refuses to encrypt. encrypt
 * schedules OtpDeprecatedWarningTask, which reports a deprecation message with null bytes. The
 * public logger is shared with both tasks.
 */
package app.crypto.providers;

import app.async.AsyncCall;
import app.crypto.CryptoProvider;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

import java.util.logging.Logger;

public class OtpCryptoProvider implements CryptoProvider
{
    /*
    ** Public
     */

    @Override
    public AsyncCall decrypt(final String hexText, final String key,
            final ResultCallback<byte[]> callback)
    {
        return AsyncCall.create(new HexDecryptTask(this, hexText, key, callback))
                .onError(AsyncCall.EXECUTOR, new BytesErrorNotifier(callback));
    }

    @Override
    public AsyncCall encrypt(final String plaintext, final String password,
            final KeyedResultCallback<byte[], String> callback)
    {
        // Unlike decrypt, no error handler is attached here.
        return AsyncCall.create(new OtpDeprecatedWarningTask(this, callback));
    }

    public Logger logger = Logger.getLogger(OtpCryptoProvider.class.getName(), null);
}
