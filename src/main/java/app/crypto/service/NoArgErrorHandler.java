/*
 * Error function that prints the throwable's stack trace and reports a failed LocalException
 * response to the callback. It uses the two-argument ApiResponse constructor, so the throwable's
 * message is not passed on. It returns null.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;
import common.async.function.ErrorFunction;

public final class NoArgErrorHandler implements ErrorFunction {
    public final Client.Callback callback;

    public NoArgErrorHandler(Client.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object throwable) {
        Throwable t = (Throwable) throwable;
        t.printStackTrace();

        callback.onResult(new ApiResponse(false, ErrorCode.LocalException));

        return null;
    }
}
