/*
 * Looks up the game guide view, hides it, and toggles its arrows and points by reading the view's
 * own flags. updateArrowDown and updateArrowUp mirror each other: when their own arrow's flag is
 * set they hide that arrow, otherwise they pass false to the gone setter of every other mark whose
 * flag is set. restoreGuideViews syncs all four marks to their flags in one pass.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.view.View;

import com.torveren.doudizhu.R;
import com.fenleza.ui.view.MainGameGuideView;

/**
 * 游戏引导控制器（箭头、引导点）。
 */
public class GameGuideController {
    private Activity activity;
    private MainGameGuideView guideView;

    public GameGuideController(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        // The whole view is hidden here, before any mark is toggled.
        guideView = activity.findViewById(R.id.main_game_guide_view);
        guideView.setVisibility(View.GONE);
    }

    public void onResume() {
    }

    /**
     * Example: with the down flag clear and only the point flag set, just setPointGone(false)
     * runs; the arrow-down mark itself is not touched.
     */
    public void updateArrowDown() {
        if (guideView.isArrowIsDown()) {
            guideView.setArrowDownGone(true);
        } else {
            if (guideView.isArrowIsUp()) {
                guideView.setArrowUpGone(false);
            }
            if (guideView.isPoint()) {
                guideView.setPointGone(false);
            }
            if (guideView.isDoublePoint()) {
                guideView.setDoublePointGone(false);
            }
        }
    }

    public void updateArrowUp() {
        if (guideView.isArrowIsUp()) {
            guideView.setArrowUpGone(true);
        } else {
            if (guideView.isArrowIsDown()) {
                guideView.setArrowDownGone(false);
            }
            if (guideView.isPoint()) {
                guideView.setPointGone(false);
            }
            if (guideView.isDoublePoint()) {
                guideView.setDoublePointGone(false);
            }
        }
    }

    /**
     * Checks the point flag first, unlike hideDoublePoint, which always calls its setter.
     */
    public void hidePoint() {
        if (guideView.isPoint()) {
            guideView.setPointGone(true);
        }
    }

    public void hideDoublePoint() {
        guideView.setDoublePointGone(true);
    }

    public void showArrowDown() {
        guideView.setArrowDownVisible();
    }

    /**
     * Shows every guide mark whose flag is still set and hides those whose flag is clear.
     */
    public void restoreGuideViews() {
        // 恢复游戏视图
        guideView.setArrowUpGone(!guideView.isArrowIsUp());//恢复箭头
        guideView.setArrowDownGone(!guideView.isArrowIsDown());
        guideView.setPointGone(!guideView.isPoint());
        guideView.setDoublePointGone(!guideView.isDoublePoint());
    }

    public void release() {
    }
}
