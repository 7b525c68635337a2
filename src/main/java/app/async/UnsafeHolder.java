/*
 * Obtains the JVM's Unsafe instance once, by reflectively reading its private static field, and
 * exposes it as a constant; any failure aborts class initialization.
 */
package app.async;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeHolder {

    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }
}
