package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, which is not to be had here: one instance that sends
 * nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
