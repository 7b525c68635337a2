package app.keyboard.data.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and account, shared by the keyboard and the activities.
 */
public class UserPrefs {
    public final SharedPreferences preferences;

    public UserPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(context.getSharedPreferences("xqmessage", Context.MODE_PRIVATE));
    }
}
