/*
 * Finds the three order labels and writes seat numbers into them, starting from a given role and
 * asking SeatRoles for the next two; release recycles the label backgrounds and drops the
 * references.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.DrawableUtil;

import game.SeatRoles;

/**
 * 座位顺序标签（1号位/2号位/3号位）。
 * 持有三个标签的引用，并按座位顺序设置显示文本。
 */
public class PlayOrderLabels {
    private Activity activity;

    private TextView play1OrderText, play2OrderText, play3OrderText = null;

    public PlayOrderLabels(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        play1OrderText = activity.findViewById(R.id.play1Order);
        play2OrderText = activity.findViewById(R.id.play2Order);
        play3OrderText = activity.findViewById(R.id.play3Order);
    }
    
    public void release() {
        // showOrder needs these labels, so it belongs before release.
        DrawableUtil.recycle(this.play1OrderText.getBackground());
        DrawableUtil.recycle(this.play2OrderText.getBackground());
        DrawableUtil.recycle(this.play3OrderText.getBackground());
        play1OrderText = null;
        play2OrderText = null;
        play3OrderText = null;
    }
    
    /**
     * 显示座位顺序。
     * @param role 第一位的座位号
     */
    public void showOrder(int role) {
        // Label 1 shows role itself, label 2 SeatRoles.nextRole(role) and label 3
        // SeatRoles.secondNextRole(role), each as decimal text.
        int orderwho2 = SeatRoles.nextRole(role);
        int orderwho3 = SeatRoles.secondNextRole(role);
        this.play1OrderText.setText(String.valueOf(role));
        this.play2OrderText.setText(String.valueOf(orderwho2));
        this.play3OrderText.setText(String.valueOf(orderwho3));
    }
}
