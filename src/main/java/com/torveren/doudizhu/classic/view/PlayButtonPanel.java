/*
 * Wires the play, pass and tips buttons to a shared listener and shows or hides them together with
 * their container. It also keeps a hint index: resetTips or resetHintIndex sets it to -1, each
 * incrementHint advances it and switches the tips button to the again selector, and getHintIndex
 * reports it. Before any reset the index is Java's default 0.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torveren.doudizhu.R;

/**
 * 出牌操作按钮面板。
 * 持有「出牌/过/提示」按钮引用，并提供显隐控制方法。
 */
public class PlayButtonPanel {
    private Activity activity;
    private View.OnClickListener clickListener;

    // 出牌按钮
    private Button chupaiButton, passButton = null, tishiButton;
    private LinearLayout choiceLayout;

    // 当前提示数据的索引
    private int hintIndex;

    public PlayButtonPanel(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        // 初始化出牌按钮
        choiceLayout = activity.findViewById(R.id.play_choice);
        chupaiButton = activity.findViewById(R.id.chupai_button);
        passButton = activity.findViewById(R.id.pass_button);
        tishiButton = activity.findViewById(R.id.tishi_button);
        tishiButton.setOnClickListener(clickListener);
        passButton.setOnClickListener(clickListener);
        chupaiButton.setOnClickListener(clickListener);
    }

    /**
     * Nulls choiceLayout, after which isChoiceVisible returns false and setChoiceVisibility does
     * nothing; the button references are kept.
     */
    public void release() {
        choiceLayout.removeAllViews();
        choiceLayout = null;
        tishiButton.setOnClickListener(null);
        passButton.setOnClickListener(null);
        chupaiButton.setOnClickListener(null);
    }

    public boolean isPassVisible() {
        return passButton.getVisibility() == View.VISIBLE;
    }

    public boolean isChoiceVisible() {
        if (choiceLayout == null) return false;
        return choiceLayout.getVisibility() == View.VISIBLE;
    }

    public void setChoiceVisibility(int visibility) {
        if (choiceLayout != null) {
            choiceLayout.setVisibility(visibility);
        }
    }

    /**
     * 显示出牌按钮（轮到出牌）。
     * @param hidePass 是否隐藏过按钮
     */
    public void showButtons(boolean hidePass) {
        // The container is shown too, undoing the GONE that hideButtons sets on it.
        setChoiceVisibility(View.VISIBLE);
        chupaiButton.setVisibility(View.VISIBLE);
        tishiButton.setVisibility(View.VISIBLE);
        if (hidePass) {
            passButton.setVisibility(View.GONE);
        } else {
            passButton.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏所有按钮 */
    public void hideButtons() {
        chupaiButton.setVisibility(View.GONE);
        tishiButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        setChoiceVisibility(View.GONE);
    }

    /** 重置提示索引和按钮背景 */
    public void resetTips() {
        hintIndex = -1;
        tishiButton.setBackgroundResource(R.drawable.selector_btn_tips);
    }

    /** 获取当前提示索引 */
    public int getHintIndex() {
        return hintIndex;
    }

    /** 递增提示索引 */
    public void incrementHint() {
        // From -1 the first call yields 0, the first hint; the background stays on the again
        // selector until resetTips runs.
        hintIndex++;
        tishiButton.setBackgroundResource(R.drawable.selector_btn_again);
    }

    public void resetHintIndex() {
        // Unlike resetTips, leaves the tips button background as it is.
        hintIndex = -1;
    }
}
