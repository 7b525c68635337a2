/*
 * Single-value callback; providers pass decrypted bytes, or null on failure.
 */
package app.text.callback;

public interface ResultCallback<T> {
    void accept(T value);
}
