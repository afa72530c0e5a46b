/*
 * Keeps one static SharedPreferences handle for a private file; init must run first, since every
 * other method dereferences it. Writes use apply, so they return at once and reach disk in the
 * background.
 */
package midwest.mytruck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import midwest.mytruck.model.User;

/**
 * Keeps the signed-in user in SharedPreferences. MyTruckApplication hands it the app's Context
 * before any screen asks.
 */
public class PrefManager {

    private static final String PREFS = "mytruck";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is signed in.
     */
    public static User getUser() {
        String username = preferences.getString(USERNAME, null);
        // The username alone decides whether someone is signed in; a stored username with no
        // password gives a User whose password is null.
        if (username == null) return null;
        return new User(username, preferences.getString(PASSWORD, null));
    }

    public static void setUser(User user) {
        preferences.edit()
                .putString(USERNAME, user.getUsername())
                .putString(PASSWORD, user.getPassword())
                .apply();
    }

    public static void clearUser() {
        // clear wipes every key in the file, not just these two.
        preferences.edit().clear().apply();
    }
}
