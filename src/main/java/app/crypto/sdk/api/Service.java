package app.crypto.sdk.api;

/**
 * A named service of the client.
 */
public abstract class Service {
    public abstract String getName();
}
