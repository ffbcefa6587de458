/*
 * Wraps the game's private preferences file, with reads that take a default and writes that commit
 * one key each. getInstance builds a new wrapper over the application context on every call, so a
 * wrapper holds nothing but the SharedPreferences handle. Writes go through apply: reads see the
 * new value at once while it is saved to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torveren.doudizhu.DizhuApplication;

/**
 * The game's saved settings and scores, in the application's SharedPreferences.
 */
public class SharedPrefs {

    private static final String FILE = "doudizhu";

    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Over the running application's preferences, which the system keeps loaded.
     */
    public static SharedPrefs getInstance() {
        return new SharedPrefs(DizhuApplication.getInstance());
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 0 when nothing is saved under the key.
     */
    public int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // Each put opens and applies its own editor, so several keys are never written as one
        // unit.
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
