/*
 * Starts user authorization. run resolves the user's session, either the existing entry or a new
 * UserSession, and builds {"user": userId}. It POSTs that body as UTF-8 to "authorize" in the
 * Subscription category with an empty token. UserAuthorizeCallback records the returned exchange
 * token on that same session.
 */
package app.crypto.service;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.ErrorCode;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

public final class AuthorizeTask implements Runnable {
    public final AuthorizeService service;
    public final String userId;
    public final Client.Callback callback;

    public AuthorizeTask(AuthorizeService service, String userId, Client.Callback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // existed is captured before the request, so a new session enters the map only after a
        // successful reply.
        boolean existed = service.client.sessions.containsKey(userId);
        UserSession session = existed ? service.client.sessions.get(userId)
                : new UserSession(userId);

        JSONObject body = new JSONObject();
        try {
            body.put("user", userId);
        } catch (JSONException err) {
            err.printStackTrace();
            callback.onResult(new ApiResponse(false, ErrorCode.LocalException, err.getMessage()));
            return;
        }

        service.client.send(Category.Subscription,"authorize", HttpMethod.Post,
                body.toString().getBytes(StandardCharsets.UTF_8), "",
                new UserAuthorizeCallback(service, session, existed, userId, callback));
    }
}
