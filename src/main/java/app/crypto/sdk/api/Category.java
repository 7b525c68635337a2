package app.crypto.sdk.api;

/**
 * The server's request categories; each is the first segment of a request path.
 */
public enum Category {
    Subscription,
    Validation,
    Dashboard
}
