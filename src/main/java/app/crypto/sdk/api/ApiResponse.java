package app.crypto.sdk.api;

/**
 * A server answer: on success its text is data, and payload holds what a decoder read from it.
 */
public class ApiResponse {
    public final boolean success;
    public final ErrorCode errorCode;
    public String data;
    public Payload payload;

    public ApiResponse(String data) {
        this.success = true;
        this.errorCode = null;
        this.data = data;
    }

    public ApiResponse(boolean success, ErrorCode errorCode) {
        this(success, errorCode, "");
    }

    public ApiResponse(boolean success, ErrorCode errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.data = message;
    }

    /**
     * The message of a failure, or the error code's text when it carries none.
     */
    public String errorMessage() {
        return (data == null || data.isEmpty()) && errorCode != null ? errorCode.text : data;
    }
}
