/*
 * Provider that does nothing. Both operations return null instead of an AsyncCall and never invoke
 * the callback, so callers get no call to wait on.
 */
package app.crypto.providers;

import app.async.AsyncCall;
import app.crypto.CryptoProvider;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

public class NullCryptoProvider implements CryptoProvider
{
    @Override
    public AsyncCall encrypt(final String plaintext, final String key,
            final KeyedResultCallback<byte[], String> callback)
    {
        return null;
    }

    @Override
    public AsyncCall decrypt(final String ciphertext, final String key,
            final ResultCallback<byte[]> callback)
    {
        return null;
    }
}
