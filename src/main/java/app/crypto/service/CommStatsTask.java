/*
 * Fetches dashboard stats. run sends a GET in the Dashboard category whose path is the token
 * string itself, with no body and an empty auth token. ResultDecoder parses a successful reply
 * into a Payload before the callback sees it.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;

public final class CommStatsTask implements Runnable {
    public final CommStatsService service;
    public final String token;
    public final Client.Callback callback;

    public CommStatsTask(CommStatsService service, String token, Client.Callback callback) {
        this.service = service;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.client.send(Category.Dashboard, token, HttpMethod.Get, null, "",
                new ResultDecoder(callback));
    }
}
