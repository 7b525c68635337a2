/*
 * Error handler for SodiumCryptoProvider.encrypt. It prints the stack trace and reports null bytes
 * with a fixed user-facing message in the second slot, where a successful encryption puts the ".E"
 * key.
 */
package app.crypto.providers;

import common.async.function.ErrorFunction;
import app.text.callback.KeyedResultCallback;

final class InternalErrorHandler implements ErrorFunction
{
    /*
    ** Private
     */

    private final KeyedResultCallback<byte[], String> callback;

    /*
    ** Package
     */

    InternalErrorHandler(final KeyedResultCallback<byte[], String> callback)
    {
        this.callback = callback;
    }

    @Override
    public Object apply(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.onResult(null, "An internal exception occured. Please try again later.");
        return null;
    }
}
