/*
 * A vertical column of four text marks, each added hidden and shown or hidden through setMarkGone.
 * The is… methods read GameSettings on every call, so their answers change as GameActivity counts
 * each gesture use down toward 0. A mark is wanted only while gestures are on and its count is
 * positive.
 */
package com.fenleza.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveren.doudizhu.config.GameSettings;

/**
 * Guide marks for the table's gestures. A mark is wanted while gestures are on and its GameSettings
 * count is above 0; each starts hidden.
 */
public class MainGameGuideView extends LinearLayout {

    /**
     * Stacked from top to bottom in the order the constructor adds them.
     */
    private final TextView arrowUp, arrowDown, point, doublePoint;

    public MainGameGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        arrowUp = addMark(context, "↑ 上滑出牌");
        arrowDown = addMark(context, "↓ 下滑不出");
        point = addMark(context, "单击桌面 放下选牌");
        doublePoint = addMark(context, "双击桌面 提示");
    }

    private TextView addMark(Context context, String text) {
        TextView mark = new TextView(context);
        mark.setText(text);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(Color.argb(160, 0, 0, 0));
        mark.setPadding(12, 6, 12, 6);
        // GONE rather than INVISIBLE, so a hidden mark takes no room in the column.
        mark.setVisibility(GONE);
        addView(mark);
        return mark;
    }

    public boolean isArrowIsUp() {
        return GameSettings.isHandGesture() && GameSettings.getSlideUp() > 0;
    }

    public boolean isArrowIsDown() {
        return GameSettings.isHandGesture() && GameSettings.getSlideDown() > 0;
    }

    public boolean isPoint() {
        return GameSettings.isHandGesture() && GameSettings.getPointTable() > 0;
    }

    public boolean isDoublePoint() {
        return GameSettings.isHandGesture() && GameSettings.getDoublePointTable() > 0;
    }

    public void setArrowUpGone(boolean gone) {
        setMarkGone(arrowUp, gone);
    }

    public void setArrowDownGone(boolean gone) {
        setMarkGone(arrowDown, gone);
    }

    public void setPointGone(boolean gone) {
        setMarkGone(point, gone);
    }

    public void setDoublePointGone(boolean gone) {
        setMarkGone(doublePoint, gone);
    }

    /**
     * Behaves exactly like setArrowDownGone(false).
     */
    public void setArrowDownVisible() {
        setMarkGone(arrowDown, false);
    }

    /**
     * A shown mark shows the guide view too.
     */
    private void setMarkGone(View mark, boolean gone) {
        // Hiding a mark never hides the guide view itself; the view stays visible even when every
        // mark is gone.
        mark.setVisibility(gone ? GONE : VISIBLE);
        if (!gone) {
            setVisibility(VISIBLE);
        }
    }
}
