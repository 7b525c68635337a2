package app.crypto.sdk.api;

/**
 * A user's tokens: the exchange token between authorize and exchange, then the access token.
 */
public class UserSession {
    public String accessToken;
    public String exchangeToken = "";

    public UserSession(String user) {
        this(user, "");
    }

    public UserSession(String user, String accessToken) {
        this.accessToken = accessToken;
    }
}
