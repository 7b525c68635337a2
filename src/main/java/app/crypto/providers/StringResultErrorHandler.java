package app.crypto.providers;

import common.async.function.ErrorFunction;
import app.text.callback.KeyedResultCallback;

/**
 * Error mapper that prints the error and passes a null result with the given message to the
 * callback.
 */
final class StringResultErrorHandler implements ErrorFunction
{
    /*
    ** Private
     */

    private final KeyedResultCallback<byte[], String> callback;
    private final String message;

    /*
    ** Package
     */

    StringResultErrorHandler(final KeyedResultCallback<byte[], String> callback,
            final String message)
    {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public Object apply(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.onResult(null, this.message);
        return null;
    }
}
