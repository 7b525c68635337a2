package app.crypto.providers;

import app.text.callback.ErrorMapper;
import app.text.callback.KeyedResultCallback;

final class InternalErrorHandler implements ErrorMapper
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
    public Object map(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.onResult(null, "An internal exception occured. Please try again later.");
        return null;
    }
}
