/*
 * Holds the three on-screen pass/status panels, numbered by position with 1 as the local player's,
 * and fills the local panel with status images: call result with its voice clip, doubling or
 * not-doubling, pass, or played cards. Each single-image method empties the panel, adds a new
 * ImageView with layout params from the supplied DisplayHelper, then hands the panel to
 * GameViewUtil.showLayout. setPassLayoutIds runs once the local seat is known, so the two other
 * panels carry ids derived from the seats they show.
 */
package com.torveren.doudizhu.classic.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.common.util.DisplayHelper;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.common.util.GameViewUtil;
import com.fenleza.entity.Poker;

/**
 * 三个座位的「过牌/出牌/叫分/加倍」提示面板。
 * 持有三个座位的过牌面板引用，并提供相应的显示/清除方法。
 */
public class PassCardPanels {
    private Activity activity;

    // 过牌图标显示面板
    private RelativeLayout play1PassLayout, play2PassLayout, play3PassLayout;

    public PassCardPanels(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // 过牌图标。叫分图标
        play1PassLayout = activity.findViewById(R.id.play1_pass_card);
        play2PassLayout = activity.findViewById(R.id.play2pass_card);
        play3PassLayout = activity.findViewById(R.id.play3_pass_card);
    }

    /**
     * Only drops the references; the panels' children are not removed here, so a clear method has
     * to run first if they should go.
     */
    public void releaseViews() {
        play1PassLayout = null;
        play2PassLayout = null;
        play3PassLayout = null;
    }

    /**
     * 设置另外两家过牌面板ID（根据本人所在座位调整）。
     */
    @SuppressLint("ResourceType")
    public void setPassLayoutIds(int myRole) {
        //修改id
        if (myRole == 1) {
            // Ids are 1000 plus the seat shown in that panel, taking seats in turn after myRole:
            // for myRole 2 the next panel gets 1003 and the last 1001. Panel 1 keeps its layout
            // id, and an unknown role changes nothing.
            setLayoutId(play2PassLayout, 1002);
            setLayoutId(play3PassLayout, 1003);
        } else if (myRole == 2) {
            setLayoutId(play2PassLayout, 1003);
            setLayoutId(play3PassLayout, 1001);
        } else if (myRole == 3) {
            setLayoutId(play2PassLayout, 1001);
            setLayoutId(play3PassLayout, 1002);
        }
    }

    /**
     * Skips a null panel, such as one released by releaseViews.
     */
    private void setLayoutId(RelativeLayout layout, int id) {
        if (layout != null) {
            layout.setId(id);
        }
    }

    /** 获取指定座位的过牌面板（1/2/3）。 */
    public RelativeLayout getPassLayout(int role) {
        // role here is the on-screen position, not the seat number; any value outside 1 to 3
        // returns null.
        switch (role) {
            case 1: return play1PassLayout;
            case 2: return play2PassLayout;
            case 3: return play3PassLayout;
        }
        return null;
    }

    /** 清除指定座位的过牌面板 */
    public void clearPassLayout(int role) {
        // Positions outside 1 to 3 are ignored.
        switch (role) {
            case 1:
                play1PassLayout.removeAllViews();
                break;
            case 2:
                play2PassLayout.removeAllViews();
                break;
            case 3:
                play3PassLayout.removeAllViews();
                break;
        }
    }

    /** 清除所有过牌面板 */
    public void clearAllPassLayouts() {
        play1PassLayout.removeAllViews();
        play3PassLayout.removeAllViews();
        play2PassLayout.removeAllViews();
    }

    public void removeAllPassViews() {
        play1PassLayout.removeAllViews();
        play2PassLayout.removeAllViews();
        play3PassLayout.removeAllViews();
    }

    /** 显示不加倍图标 */
    public void showNotDoubling(DisplayHelper displayHelper) {
        // 不加倍图标
        ImageView notdoubling = new ImageView(activity);
        notdoubling.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.text_not_doubling, true));
        // Emptied first so the icon replaces whatever status the panel showed; showDoubling does
        // the same.
        play1PassLayout.removeAllViews();
        // The 60 px bottom padding is applied unscaled, unlike the sizes in showPokerCard;
        // showDoubling uses the same value.
        notdoubling.setPadding(0, 0, 0, 60);
        play1PassLayout.addView(notdoubling, displayHelper.createLayoutParams(notdoubling));
        GameViewUtil.showLayout(play1PassLayout, activity);
    }

    /** 显示加倍图标 */
    public void showDoubling(DisplayHelper displayHelper) {
        // 加倍图标
        ImageView doubling = new ImageView(activity);
        doubling.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.text_jiabei_x_2, true));
        play1PassLayout.removeAllViews();
        doubling.setPadding(0, 0, 0, 60);
        play1PassLayout.addView(doubling, displayHelper.createLayoutParams(doubling));
        GameViewUtil.showLayout(play1PassLayout, activity);
    }

    /** 显示叫分结果到本家面板（0=不叫, 1=1分, 2=2分, 3=3分） */
    public void showCallResult(DisplayHelper displayHelper, String gender, int callScore) {
        // Gender "1" picks the nv_ clips and any other value, including null, the nan_ clips; each
        // score 0 to 3 pairs one clip with one text image.
        ImageView score = new ImageView(activity);
        if (callScore == 0) {
            if ("1".equals(gender)) {
                AudioPlayer.getInstance().play(R.raw.nv_bujiao);
            } else {
                AudioPlayer.getInstance().play(R.raw.nan_bujiao);
            }
            score.setBackground(DrawableUtil.loadDrawable(R.drawable.text_call_no, true));
        } else if (callScore == 1) {
            if ("1".equals(gender)) {
                AudioPlayer.getInstance().play(R.raw.nv_1fen);
            } else {
                AudioPlayer.getInstance().play(R.raw.nan_1fen);
            }
            score.setBackground(DrawableUtil.loadDrawable(R.drawable.text_one_point, true));
        } else if (callScore == 2) {
            if ("1".equals(gender)) {
                AudioPlayer.getInstance().play(R.raw.nv_2fen);
            } else {
                AudioPlayer.getInstance().play(R.raw.nan_2fen);
            }
            score.setBackground(DrawableUtil.loadDrawable(R.drawable.text_two_point, true));
        } else if (callScore == 3) {
            if ("1".equals(gender)) {
                AudioPlayer.getInstance().play(R.raw.nv_3fen);
            } else {
                AudioPlayer.getInstance().play(R.raw.nan_3fen);
            }
            score.setBackground(DrawableUtil.loadDrawable(R.drawable.text_three_point, true));
        }
        // For a callScore outside 0 to 3 no clip plays, and an ImageView without a background
        // still replaces the panel's contents.
        play1PassLayout.removeAllViews();
        play1PassLayout.addView(score, displayHelper.createLayoutParams(score));
        GameViewUtil.showLayout(play1PassLayout, activity);
    }

    /** 显示过牌提示 */
    public void showPass(DisplayHelper displayHelper) {
        // 过
        ImageView passRemind = new ImageView(activity);
        passRemind.setBackgroundDrawable(DrawableUtil.loadDrawable(R.drawable.text_pass, true));
        play1PassLayout.removeAllViews();
        play1PassLayout.addView(passRemind, displayHelper.createLayoutParams(passRemind));
        GameViewUtil.showLayout(play1PassLayout, activity);
    }

    /** 显示一张牌到本家过牌面板（按序号偏移） */
    public void showPokerCard(DisplayHelper displayHelper, int drawableId, int index) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                displayHelper.scale(50), displayHelper.scale(68));
        // Unlike the other show methods this neither empties the panel nor calls showLayout, so
        // successive cards accumulate until a clear method runs.
        Poker card = new Poker(activity);
        card.getPokeImage().setImageDrawable(DrawableUtil.loadDrawable(drawableId, true));
        // Cards are 50 by 68 units with a 20-unit step: index 0 sits at 0 and index 3 at
        // scale(60), so each card covers the right 30 of the previous card's 50 units.
        rl.leftMargin = displayHelper.scale(index * 20);
        play1PassLayout.addView(card, rl);
    }
}
