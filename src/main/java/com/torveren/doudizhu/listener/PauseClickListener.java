/*
 * Click listener for the pause button: it shows a PauseGameDialog, then an interstitial ad via
 * AdManager, then logs the cards of the two other seats from the shared ClassicGameState. Of the
 * dialog's callbacks only onMenu acts, finishing the activity; onPlay and onReload are empty.
 */
package com.torveren.doudizhu.listener;

import android.app.Activity;
import android.view.View;

import com.torveren.doudizhu.classic.model.ClassicGameState;
import com.torveren.doudizhu.model.PokerUtils;
import com.fenleza.ui.view.dialog.PauseGameDialog;
import com.fenleza.entity.Poker;
import com.fenleza.ui.view.callback.PauseDialogCallback;

import java.util.List;

import app.ads.AdManager;

public class PauseClickListener implements View.OnClickListener {

    private Activity activity;
    private ClassicGameState model;

    public PauseClickListener(Activity activity, ClassicGameState model) {
        this.activity = activity;
        this.model = model;
    }

    private void logPlayerCards() {
        // The next seat is labelled player2 and the previous seat player3, matching
        // PokerUtils.seatName for positions 1 and -1.
        List<Poker> next = model.getNextUserCards();
        List<Poker> pre = model.getPreUserCards();
        PokerUtils.logPlayedCards("player2", next);
        PokerUtils.logPlayedCards("player3", pre);
    }

    @Override
    public void onClick(View view) {
        new PauseGameDialog(activity, new PauseDialogCallback() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onReload() {

            }

            @Override
            public void onMenu() {
                activity.finish();
            }
        }).show();
        AdManager.showInterstitialAd(activity, null, false);
        //用于测试看玩家2,3的牌
        logPlayerCards();
    }
}
