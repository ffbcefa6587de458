/*
 * Reads string values from the private shared preferences file "http_cache"; nothing here writes
 * to that file.
 */
package com.fenleza.network.http;

import android.content.Context;

import com.torveren.doudizhu.DizhuApplication;

/**
 * Values cached from earlier server answers, by key; null for a key never cached.
 */
public class HttpCache {

    private static final String FILE = "http_cache";

    public static String get(String key) {
        return DizhuApplication.getInstance()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
