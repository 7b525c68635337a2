/*
 * Service descriptor named "Logout". It holds the shared Client whose sessions map
 * AccessListRemovalTask clears, and it requires a "users" parameter.
 */
package app.crypto.service;

import java.util.Collections;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class LogoutService extends Service {
    public final Client client;
    public final List<String> requiredParams = Collections.singletonList("users");

    public LogoutService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "Logout";
    }

}
