package app.crypto.sdk.api;

/**
 * Failure kinds of a response. Each has its text, e.g. InvalidUser as "invalid.user".
 */
public enum ErrorCode {
    LocalException("local.exception"),
    InvalidUser("invalid.user"),
    ServerError("server.error");

    public final String text;

    ErrorCode(String text) {
        this.text = text;
    }
}
