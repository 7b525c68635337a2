/*
 * Error function that prints the throwable's stack trace and reports a failed LocalException
 * response with the throwable's message to the callback. It returns null.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;
import common.async.function.ErrorFunction;

public final class ValidationErrorHandler implements ErrorFunction {
    public final Client.Callback callback;

    public ValidationErrorHandler(Client.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object err) {
        Throwable throwable = (Throwable) err;
        throwable.printStackTrace();
        callback.onResult(new ApiResponse(false, ErrorCode.LocalException, throwable.getMessage()));
        return null;
    }
}
