package app.crypto.providers;

import app.text.callback.ErrorMapper;
import app.text.callback.ResultCallback;

final class BytesErrorRelay implements ErrorMapper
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
    public Object map(final Object error)
    {
        ((Throwable) error).printStackTrace();
        this.callback.accept(null);
        return null;
    }
}
