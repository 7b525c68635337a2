/*
 * Error handler for SodiumCryptoProvider.decrypt. It prints the throwable's stack trace, reports a
 * null byte array to the callback and returns null as its own result.
 */
package app.crypto.providers;

import common.async.function.ErrorFunction;
import app.text.callback.ResultCallback;

final class BytesErrorRelay implements ErrorFunction
{
    /*
    ** Private
     */

    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    BytesErrorRelay(final ResultCallback<byte[]> callback)
    {
        this.callback = callback;
    }

    @Override
    public Object apply(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.accept(null);
        return null;
    }
}
