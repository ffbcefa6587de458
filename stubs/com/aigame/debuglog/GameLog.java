package com.aigame.debuglog;

import android.util.Log;

/**
 * Stand-in for the maker's debug-log library: each call goes to android.util.Log.
 */
public class GameLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, int value) {
        Log.d(tag, msg + value);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
