package app.async;

/**
 * A unit of work with a result.
 */
public abstract class Promise<T> {

    public abstract boolean run();

    public abstract T result();

    public abstract void onError(Throwable ex);
}
