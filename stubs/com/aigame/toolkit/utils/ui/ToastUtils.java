package com.aigame.toolkit.utils.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the maker's toolkit toast helper: a short system Toast.
 */
public class ToastUtils {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
