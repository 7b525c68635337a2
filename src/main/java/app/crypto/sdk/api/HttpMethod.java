/*
 * HTTP verbs for Client.send, which upper-cases each name, e.g. Get becomes GET.
 */
package app.crypto.sdk.api;

public enum HttpMethod {
    Get,
    Post,
    Delete
}
