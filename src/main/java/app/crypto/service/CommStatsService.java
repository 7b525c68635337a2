/*
 * Service descriptor named "CheckCommStats". It holds the shared Client that CommStatsTask sends
 * through, and its single required parameter is "token".
 */
package app.crypto.service;

import java.util.Collections;
import java.util.List;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

public class CommStatsService extends Service {
    public final Client client;
    public final List<String> requiredParams = Collections.singletonList("token");

    public CommStatsService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "CheckCommStats";
    }

}
