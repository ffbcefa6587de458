/*
 * Static helpers: one picks a head image from gender and turn, the other makes a layout visible.
 */
package com.fenleza.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torveren.doudizhu.R;

/**
 * Small view jobs shared by the table's panels.
 */
public class GameViewUtil {

    /**
     * gender "1" is a woman, anything else a man; highlighted marks the seat whose turn it is.
     */
    public static void setHeadImage(ImageView view, String gender, boolean highlighted) {
        int resId;
        // The constant comes first, so a null gender counts as a man instead of failing.
        if ("1".equals(gender)) {
            resId = highlighted ? R.drawable.head_nv_light : R.drawable.head_nv;
        } else {
            resId = highlighted ? R.drawable.head_nan_light : R.drawable.head_nan;
        }
        view.setImageResource(resId);
    }

    public static void showLayout(ViewGroup layout, Activity activity) {
        // Only the visibility changes.
        layout.setVisibility(View.VISIBLE);
    }
}
