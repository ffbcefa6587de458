package com.aigame.toolkit.utils.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toolkit toast helper (context form): a short system Toast.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
