package app.crypto.providers;

import app.text.callback.ErrorMapper;
import app.text.callback.ResultCallback;

/**
 * Error mapper that prints the error and passes a null byte array to the callback.
 */
final class BytesErrorResponder implements ErrorMapper
{
    /*
    ** Private
     */

    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    BytesErrorResponder(final ResultCallback<byte[]> callback)
    {
        this.callback = callback;
    }

    @Override
    public Object map(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.accept(null);
        return null;
    }
}
