package app.crypto.providers;

import common.async.function.ErrorFunction;
import app.text.callback.ResultCallback;

/**
 * Error mapper that prints the error and passes a null byte array to the result callback.
 */
final class BytesErrorNotifier implements ErrorFunction
{
    /*
    ** Private
     */

    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    BytesErrorNotifier(final ResultCallback<byte[]> callback)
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
