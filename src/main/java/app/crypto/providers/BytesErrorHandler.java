package app.crypto.providers;

import common.async.function.ErrorFunction;
import app.text.callback.ResultCallback;

/**
 * Error mapper that prints the error and passes a null byte array to the callback.
 */
final class BytesErrorHandler implements ErrorFunction
{
    /*
    ** Private
     */

    private final ResultCallback<byte[]> handler;

    /*
    ** Package
     */

    BytesErrorHandler(final ResultCallback<byte[]> handler)
    {
        this.handler = handler;
    }

    /*
    ** Public
     */

    @Override
    public Object apply(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.handler.accept(null);
        return null;
    }
}
