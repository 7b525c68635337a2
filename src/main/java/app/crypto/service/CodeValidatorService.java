/*
 * Service descriptor named "CodeValidator". It holds the shared Client that CodeValidationTask
 * sends through and lists "user" and "pin" as its required parameters.
 */
package app.crypto.service;

import java.util.Arrays;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class CodeValidatorService extends Service {
    public final Client client;
    public final List<String> requiredParams = Arrays.asList("user", "pin");

    public CodeValidatorService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "CodeValidator";
    }

}
