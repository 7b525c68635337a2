/*
 * Creates a StringBuilder seeded with the given text; a null start throws.
 */
package core.text.builder.helper;

public final class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
