/*
 * When run, moves to the activity's UI thread and shows a GameOverDialog built from the play list,
 * the mode, the game handler and the base point, then updates ad consent. Failures are printed and
 * otherwise ignored.
 */
package com.torveren.doudizhu.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import app.ads.AdManager;

import uiutil.DialogSizeUtil;

import com.torveren.doudizhu.R;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.ui.personal.logic.PlayAlone;
import com.fenleza.ui.view.dialog.GameOverDialog;

import java.util.LinkedList;

/**
 * 游戏结束
 */
public class GameOverTask extends ScheduledTask {


    private Activity activity;
    private Handler handler;
    private LinkedList<PlayAlone> playList;
    /**
     * Filled from the constructor's isLandlord argument and passed unchanged to the dialog.
     */
    private int mode;
    private int basePoint;


    public GameOverTask(Activity activity, Handler gameHandler, LinkedList<PlayAlone> playList, int isLandlord, int basePoint){
        this.activity = activity;
        this.handler = gameHandler;
        this.playList = playList;
        this.mode = isLandlord;
        this.basePoint = basePoint;
    }


    @Override
    public void run() {
        try {
            // Building and showing the dialog is posted to the UI thread because Android views
            // must be touched there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = new GameOverDialog(activity, playList, mode, handler, basePoint);
                    dialog.setContentView(R.layout.dialog_gameover);
                    DialogSizeUtil.adjustAttributes(dialog.getWindow().getAttributes(), activity);
                    try {
                        dialog.show();
                        // This line runs only if show() returned without throwing.
                        AdManager.updateAdsConsent(activity, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
