/*
 * Logs out a batch of users. run walks the ids held by the task and removes each one found in the
 * client's shared sessions map. It then hands the callback a response whose payload pairs "count"
 * with the number of sessions removed.
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Payload;

public final class AccessListRemovalTask implements Runnable {
    public final LogoutService service;
    public final List userIds;
    public final Client.Callback callback;

    public AccessListRemovalTask(LogoutService service, List userIds, Client.Callback callback) {
        this.service = service;
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Client client1 = service.client;
        int i = 0;

        // Drops the session of every listed user that is logged in and counts them.
        for (Object userObj : userIds) {
            // The list is raw, so each element is cast here, and an element that is not a String
            // throws ClassCastException.
            String uid = (String) userObj;

            if (client1.sessions.containsKey(uid)) {
                i += 1;
                client1.sessions.remove(uid);
            }
        }

        ApiResponse response = new ApiResponse("");

        // Ids that are absent from the map, or listed twice, add nothing: for [a, a, b] with only
        // a logged in, the payload is ["count", 1].
        response.payload = new Payload(Arrays.asList("count", i));

        callback.onResult(response);
    }
}
