/*
 * Service descriptor named "CheckExpiration". It holds the shared Client read by
 * ExpirationCheckTask and ValidationTask, and it requires "user" and "token".
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class ExpirationService extends Service {
    public final Client client;
    public final List<String> requiredParams = Arrays.asList("user", "token");

    public ExpirationService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "CheckExpiration";
    }

}
