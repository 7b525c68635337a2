/*
 * Static helpers: preference edits are committed with apply, so they persist in the background,
 * and concat joins its parts with no separator, returning "" for none.
 */
package app.util;

import android.content.SharedPreferences;

public final class Util {

    public static void removeKey(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    public static void saveString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
