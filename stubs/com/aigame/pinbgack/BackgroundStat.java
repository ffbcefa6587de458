package com.aigame.pinbgack;

import android.content.Context;

/**
 * Stand-in for the maker's background statistics service: it reports nothing.
 */
public class BackgroundStat {
    private static final BackgroundStat INSTANCE = new BackgroundStat();

    public static BackgroundStat getInstance() {
        return INSTANCE;
    }

    public void report(Context context) {
    }
}
