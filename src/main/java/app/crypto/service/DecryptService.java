/*
 * Service descriptor named "Decrypt". It holds the shared Client and a Logger named after the
 * class, and it requires the "user", "text" and "token" parameters.
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class DecryptService extends Service {
    public final Client client;
    public final List<String> requiredParams = Arrays.asList("user", "text", "token");

    public final Logger logger = Logger.getLogger(DecryptService.class.getName(), null);

    public DecryptService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "Decrypt";
    }

}
