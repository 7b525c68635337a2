/*
 * Base for fire-and-forget promise tasks: each run() call performs doWork() once and returns
 * false, result() yields null unless a subclass overrides it, and onError ignores errors.
 */
package app.async;

import sun.misc.Unsafe;

public abstract class BaseTask<T> extends Promise<T> {

    public static final Unsafe UNSAFE = UnsafeHolder.UNSAFE;

    public abstract void doWork();

    @Override
    public final boolean run() {
        doWork();
        return false;
    }

    @Override public T result() {
        return null;
    }

    @Override public void onError(Throwable ex) {

    }

    // Field name is looked up by reflection below
    public volatile int h;

    static {
        try {
            UNSAFE.objectFieldOffset(BaseTask.class.getDeclaredField("h"));
        } catch (Exception ex) {
            // If the h field cannot be found, class loading stops with this error.
            throw new ExceptionInInitializerError(ex);
        }
    }
}
