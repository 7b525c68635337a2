/*
 * Service descriptor named "Encrypt". It holds the shared Client and a class-named Logger that
 * KeyGenerationTask writes to, and it requires "user", "text" and "recipients".
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class EncryptService extends Service {
    public final Client client;
    public final List<String> requiredParams = Arrays.asList("user", "text", "recipients");

    public final Logger logger = Logger.getLogger(EncryptService.class.getName(), null);

    public EncryptService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "Encrypt";
    }


}
