package android.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file; every write is applied at once (asynchronously to disk).
 */
public class SharedPreferencesApp {

    /**
     * Changing the name switches to a new, empty file, and values under the old name are no longer
     * read.
     */
    private static final String PREFERENCES_NAME = "shared_preferences_app";

    private SharedPreferences mPreferences;

    private SharedPreferencesApp(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A wrapper of the file; the platform keeps one SharedPreferences per file, so every wrapper
     * sees the same values.
     */
    public static SharedPreferencesApp getInstance(Context context) {
        return new SharedPreferencesApp(context);
    }

    public void putString(String key, String value) {
        // apply() returns before the disk write, but a read right after already sees the new value
        // in memory.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
