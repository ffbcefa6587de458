package com.aigame.ad.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics SDK: no service is reached, each event name is only logged.
 */
public class StatTracker {
    private static final String TAG = "StatTracker";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void trackEvent(Context context, String event) {
        logEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
        logEvent(context, event);
    }
}
