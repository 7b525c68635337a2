/*
 * Service descriptor named "Exchange". It holds the shared Client that ExchangeTask uses, and its
 * single required parameter is "user".
 */
package app.crypto.service;

import java.util.Collections;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class ExchangeService extends Service {
    public final Client client;
    public final List<String> requiredParams = Collections.singletonList("user");

    public ExchangeService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "Exchange";
    }

}
