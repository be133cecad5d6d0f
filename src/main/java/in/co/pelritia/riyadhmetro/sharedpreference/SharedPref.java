/*
 * Wraps the private SharedPreferences file named riyadhmetro for storing and reading string values
 * by key.
 */
package in.co.pelritia.riyadhmetro.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings, kept in one SharedPreferences file.
 */
public class SharedPref {

    private SharedPreferences _preferences;

    public SharedPref(Context context) {
        _preferences = context.getSharedPreferences("riyadhmetro", Context.MODE_PRIVATE);
    }

    public void setStringData(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getStringData already sees the value.
        _preferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        // A key never set reads as an empty string, not null.
        return _preferences.getString(key, "");
    }
}
