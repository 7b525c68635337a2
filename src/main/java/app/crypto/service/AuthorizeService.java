package app.crypto.service;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.Service;

/**
 * Service named "Authorize": starts a login that a PIN confirms.
 */
public class AuthorizeService extends Service {
    public final Client client;

    public AuthorizeService(Client client) {
        this.client = client;
    }

    @Override
    public String getName() {
        return "Authorize";
    }

}
