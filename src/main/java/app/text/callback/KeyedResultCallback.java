/*
 * Callback for a result paired with a key, such as ciphertext and key.
 */
package app.text.callback;

public interface KeyedResultCallback<A, B> {
    void onResult(A result, B key);
}
