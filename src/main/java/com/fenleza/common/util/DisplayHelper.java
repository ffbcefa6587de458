/*
 * One instance reads the application's display metrics and scales design pixels by the ratio of
 * the real screen to 800 x 480. The longer side always counts as width and the shorter as height,
 * so results do not change with orientation. adjustView rewrites a view's layout params in place,
 * so it must run only once per view, because a second call scales again.
 */
package com.fenleza.common.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.DizhuApplication;

/**
 * Fits sizes laid out for an 800 x 480 landscape screen to the screen the game runs on.
 */
public class DisplayHelper {

    private static final int DESIGN_WIDTH = 800;
    private static final int DESIGN_HEIGHT = 480;
    private static DisplayHelper instance;

    private final DisplayMetrics metrics;

    private DisplayHelper() {
        metrics = DizhuApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static synchronized DisplayHelper getInstance() {
        if (instance == null) {
            instance = new DisplayHelper();
        }
        return instance;
    }

    private int width() {
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    private int height() {
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public int dpToPx(int dp) {
        return Math.round(dp * metrics.density);
    }

    public int scaleWidth(int px) {
        // Multiplies before dividing so integer division loses little. On 1280 x 720,
        // scaleWidth(100) is 100 * 1280 / 800 = 160.
        return px * width() / DESIGN_WIDTH;
    }

    public int scaleHeight(int px) {
        // On 1280 x 720, scaleHeight(100) is 100 * 720 / 480 = 150.
        return px * height() / DESIGN_HEIGHT;
    }

    /**
     * By the smaller of the two ratios, so that a square stays square and fits.
     */
    public int scale(int px) {
        // On 1280 x 720, scale(100) is min(160, 150) = 150.
        return Math.min(scaleWidth(px), scaleHeight(px));
    }

    /**
     * Scales the view's fixed size and its margins.
     */
    public void adjustView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Only fixed sizes are scaled: MATCH_PARENT and WRAP_CONTENT are negative and stay as they
        // are.
        if (params.width > 0) {
            params.width = scaleWidth(params.width);
        }
        if (params.height > 0) {
            params.height = scaleHeight(params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            // Horizontal margins follow the width ratio and vertical margins the height ratio.
            margins.setMargins(scaleWidth(margins.leftMargin), scaleHeight(margins.topMargin),
                    scaleWidth(margins.rightMargin), scaleHeight(margins.bottomMargin));
        }
        // Setting the params back makes the view lay out again with the new sizes.
        view.setLayoutParams(params);
    }

    /**
     * The view and, for a group, everything in it.
     */
    public void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion reaches every nested child, not only the direct ones.
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Params for a marker shown at its own size in the middle of a RelativeLayout.
     */
    public RelativeLayout.LayoutParams createLayoutParams(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fresh params on each call, so no two views share one params object.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
