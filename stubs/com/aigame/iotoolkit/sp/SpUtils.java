package com.aigame.iotoolkit.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preference helper: flags kept in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String FILE = "sp_utils";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
