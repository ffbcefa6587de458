/*
 * Wires the four call-score buttons to a shared click listener and, while the call layout is
 * visible, treats each touch outside a widened box around that layout as a step that moves a
 * highlight across the score buttons still clickable. handleTouch keeps the step count in
 * callCount and the highlighted score in three flags. resetCallState clears both and restores the
 * default selectors, while disableScore marks low scores unusable so later rotations skip them.
 * Views come from the activity in the constructor, so the layout must already be inflated; release
 * empties the layout, drops it and detaches the listeners.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.DrawableUtil;

/**
 * 叫分面板：持有叫分按钮/布局、叫分状态与面板外触摸的处理逻辑。
 */
public class CallScorePanel {
    private Activity activity;
    private View.OnClickListener clickListener;

    private LinearLayout callLayout;

    // 叫分UI
    private Button noCallButton, score1Button, score2Button, score3Button = null;

    /**
     * At most one of these is true after a rotation step, because handleTouch clears all three
     * before choosing one.
     */
    private boolean point1Selected = false;
    private boolean point2Selected = false;
    private boolean point3Selected = false;

    /**
     * Reset to 0 whenever score 3 gets the highlight, so the cycle restarts from the lowest
     * clickable score.
     */
    private int callCount;//面板外触摸次数，用于轮换高亮的分数按钮

    public CallScorePanel(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        // 初始化叫分按钮
        callLayout = activity.findViewById(R.id.jiaofenRelative);
        score1Button = activity.findViewById(R.id.fen1Button);
        score2Button = activity.findViewById(R.id.fen2Button);
        score3Button = activity.findViewById(R.id.fen3Button);
        noCallButton = activity.findViewById(R.id.bujiaoButton);
        noCallButton.setOnClickListener(clickListener);
        score1Button.setOnClickListener(clickListener);
        score2Button.setOnClickListener(clickListener);
        score3Button.setOnClickListener(clickListener);
    }

    public void release() {
        if (callLayout != null) {
            callLayout.removeAllViews();
            callLayout = null;
        }
        // The button references are kept after release; only the layout reference is cleared
        // above.
        noCallButton.setOnClickListener(null);
        score1Button.setOnClickListener(null);
        score2Button.setOnClickListener(null);
        score3Button.setOnClickListener(null);
    }

    /**
     * 触摸事件处理：触摸点在叫分区域外时轮换高亮的分数按钮。
     * @return 是否消费了事件
     */
    public boolean handleTouch(MotionEvent event) {
        // Any touch while the layout is visible is consumed, inside or outside the box; only
        // outside touches advance the highlight.
        if (callLayout.getVisibility() == View.VISIBLE) {
            // 扩大判断边界
            int margin = callLayout.getHeight() / 4;
            // 叫分布局的边界
            int hL = callLayout.getLeft() - margin;
            // The box grows by a quarter of the layout height on every side: for a layout 200 px
            // high the margin is 50, so a layout spanning left 100 to right 500 accepts x from 50
            // to 550.
            int hR = callLayout.getRight() + margin;
            int hT = callLayout.getTop() - margin;
            int hB = callLayout.getBottom() + margin;

            // 判断触摸点是否在叫分布局外
            if (event.getRawX() < hL || event.getRawX() > hR
                    || event.getRawY() < hT || event.getRawY() > hB) {
                //设置背景
                callCount++;
                // Flags are cleared first so only the button chosen below ends up marked.
                point1Selected = false;
                point2Selected = false;
                point3Selected = false;
                // Three cases by which scores are still clickable. With 1, 2 and 3 all open,
                // successive outside touches highlight 1, 2, 3, then 1 again, because callCount
                // returns to 0 on 3.
                if (score1Button.isClickable()) {
                    if (callCount == 1) {
                        score1Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_1_touch, true));
                        score2Button.setBackgroundResource(R.drawable.selector_btn_call_two);
                        score3Button.setBackgroundResource(R.drawable.selector_btn_call_three);
                        point1Selected = true;
                    } else if (callCount == 2) {
                        score1Button.setBackgroundResource(R.drawable.selector_btn_call_one);
                        score2Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_2_touch, true));
                        score3Button.setBackgroundResource(R.drawable.selector_btn_call_three);
                        point2Selected = true;
                    } else {
                        score1Button.setBackgroundResource(R.drawable.selector_btn_call_one);
                        score2Button.setBackgroundResource(R.drawable.selector_btn_call_two);
                        score3Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_3_touch, true));
                        callCount = 0;
                        point3Selected = true;
                    }
                } else if (!score1Button.isClickable() && score2Button.isClickable()) {
                    //分数1不可点击
                    if (callCount == 1) {
                        // Score 1 disabled: count 1 highlights 2, and count 2 highlights 3 and
                        // resets, so touches alternate 2, 3, 2; score 1's disabled background is
                        // left as it is.
                        score2Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_2_touch, true));
                        score3Button.setBackgroundResource(R.drawable.selector_btn_call_three);
                        point2Selected = true;
                    } else {
                        score2Button.setBackgroundResource(R.drawable.selector_btn_call_two);
                        score3Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_3_touch, true));
                        callCount = 0;
                        point3Selected = true;
                    }
                } else if (!score1Button.isClickable() && !score2Button.isClickable()) {
                    // Only 3 is open, so every outside touch highlights it and resets the count.
                    score3Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_3_touch, true));
                    callCount = 0;
                    point3Selected = true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Restores the normal selectors and clears the highlight state, but leaves each button's
     * clickable setting as disableScore set it.
     */
    public void resetCallState() {
        score1Button.setBackgroundResource(R.drawable.selector_btn_call_one);
        score2Button.setBackgroundResource(R.drawable.selector_btn_call_two);
        score3Button.setBackgroundResource(R.drawable.selector_btn_call_three);
        point1Selected = false;
        point2Selected = false;
        point3Selected = false;
        callCount = 0;
    }

    /**
     * Call 1 disables score 1; call 2 disables scores 1 and 2, leaving only 3 for handleTouch to
     * highlight; any other value changes nothing.
     */
    public void disableScore(int call) {
        if (call == 1) {
            score1Button.setClickable(false);
            score1Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_1_no, true));
        } else if (call == 2) {
            score1Button.setClickable(false);
            score1Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_1_no, true));
            score2Button.setClickable(false);
            score2Button.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.btn_point_2_no, true));
        }
    }

    public boolean isCallLayoutShowing() {
        return callLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing once release has cleared callLayout.
     */
    public void setLayoutVisibility(int visibility) {
        if (callLayout != null) {
            callLayout.setVisibility(visibility);
        }
    }
}
