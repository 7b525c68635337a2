/*
 * Unchecked exception that carries another throwable as its cause for async code.
 */
package app.async;

public class AsyncException extends RuntimeException {

    public AsyncException(Throwable t) {
        super(t);
    }

}
