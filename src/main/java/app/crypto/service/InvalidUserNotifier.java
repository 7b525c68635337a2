/*
 * Runnable that, when run, passes the callback a failed ApiResponse with ErrorCode.InvalidUser and
 * an empty message. It reads no state besides the callback.
 */
package app.crypto.service;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;

public final class InvalidUserNotifier implements Runnable {
    public final Client.Callback callback;

    public InvalidUserNotifier(Client.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(new ApiResponse(false, ErrorCode.InvalidUser, ""));
    }
}
