/*
 * Puts a full-screen GameWaitView over the game layout while waiting for a room, and takes it away
 * again. Each showWaitView call replaces any earlier wait view and sets the room background.
 * release clears both layouts and drops them. After that, only removeWaitView can still be called
 * without a NullPointerException.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.DisplayHelper;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.ui.view.GameWaitView;

/**
 * 房间等待界面控制器。
 * 负责显示/移除 GameWaitView。
 */
public class GameWaitController{

    private Activity activity;
    private Handler handler;
    private DisplayHelper displayHelper;

    //  房间等待
    private GameWaitView waitView = null;
    private RelativeLayout dizhuLayout;
    private RelativeLayout gameRelative;

    /**
     * Set on the first showWaitView and never cleared, so the game layout is disabled only once
     * per controller.
     */
    private boolean waitViewAdded;

    public GameWaitController(Activity activity, DisplayHelper displayHelper, Handler handler) {
        this.activity = activity;
        this.displayHelper = displayHelper;
        this.handler = handler;
        findViews();
    }

    private void findViews() {
        dizhuLayout = activity.findViewById(R.id.doudizhu_layout);
        gameRelative = activity.findViewById(R.id.doudizhugame_relative);
    }

    /**
     * The background is recycled before the layouts are emptied and dropped, and getGameRelative
     * returns null afterwards.
     */
    public void release() {
        waitView = null;
        DrawableUtil.recycle(gameRelative.getBackground());
        gameRelative.setOnTouchListener(null);
        gameRelative.removeAllViews();
        gameRelative.removeAllViewsInLayout();
        gameRelative = null;
        dizhuLayout.setOnClickListener(null);
        dizhuLayout.removeAllViews();
        dizhuLayout.removeAllViewsInLayout();
        dizhuLayout = null;
    }

    public RelativeLayout getGameRelative() {
        return gameRelative;
    }

    /**
     * 移除等待界面。
     */
    public void removeWaitView() {
        // Does nothing before the first show or after release. The field keeps the removed view,
        // so a second call is harmless.
        if (dizhuLayout != null && waitView != null) {
            dizhuLayout.removeView(waitView);
        }
    }

    /**
     * 显示等待界面。
     */
    public void showWaitView() {
        if (!waitViewAdded) {
            displayHelper.setViewEnabled(dizhuLayout, false);
            waitViewAdded = true;
        }

        // A wait view from an earlier call is taken away first, so removeWaitView leaves none.
        removeWaitView();
        waitView = new GameWaitView(activity, handler);
        waitView.setOnClickListener(null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.dizhuLayout.addView(waitView, layoutParams);
        gameRelative.setBackground(DrawableUtil.loadDrawable(R.drawable.room_bg, false));
    }

    /**
     * 刷新等待界面布局。
     */
    public void refreshWaitView() {
        // Needs a wait view from an earlier showWaitView. The view is removed and added back at
        // full size, which moves it to the end of dizhuLayout's children, on top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dizhuLayout.removeView(waitView);
        dizhuLayout.addView(waitView, layoutParams);
        waitView.setOnClickListener(null);
    }
}
