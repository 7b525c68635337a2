package app.crypto.providers;

import app.text.callback.ErrorMapper;
import app.text.callback.ResultCallback;

/**
 * Error mapper that prints the error and passes a null byte array to the callback.
 */
final class BytesErrorHandler implements ErrorMapper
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
    public Object map(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.handler.accept(null);
        return null;
    }
}
