/*
 * Starts an alias authorization. run builds the JSON body {"user": userId}, picks the client's
 * existing session for that user or a fresh UserSession, and POSTs the body as UTF-8 to
 * "authorizealias" in the Subscription category with an empty token. AliasAuthorizeCallback then
 * writes the returned token onto that session.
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

public final class AuthorizeAliasTask implements Runnable {
    public final AuthorizeAliasService service;
    public final String userId;
    public final Client.Callback callback;

    public AuthorizeAliasTask(AuthorizeAliasService service, String userId, Client.Callback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject body = new JSONObject();
        try {
            body.put("user", userId);
        } catch (JSONException err) {
            err.printStackTrace();
            callback.onResult(new ApiResponse(false, ErrorCode.LocalException, err.getMessage()));
            return;
        }

        // The map is checked before sending, so the callback knows whether to insert the session
        // once the reply arrives.
        boolean existed = service.client.sessions.containsKey(userId);
        UserSession session = existed ? service.client.sessions.get(userId) : new UserSession(userId);

        service.client.send(Category.Subscription, "authorizealias", HttpMethod.Post,
                body.toString().getBytes(StandardCharsets.UTF_8), "",
                new AliasAuthorizeCallback(service, session, existed, userId, callback));
    }
}
