/*
 * Static helpers that build a CommonDialog with a callback, show it, and then fill in its title
 * and text. The two exit dialogs differ only in wording: confirming finishes the passed activity
 * and cancelling does nothing. The reward-guide dialog first requests an interstitial ad, then
 * logs show, confirm and cancel events and forwards the choice to an optional RewardCallback.
 */
package com.fenleza.ui.view.manager;

import android.app.Activity;

import com.aigame.ad.stat.StatTracker;
import com.fenleza.ui.view.callback.DialogCallback;
import com.fenleza.ui.view.dialog.CommonDialog;

import app.ads.AdManager;

import reward.RewardCallback;

public class DialogManager {

    public static void showExitAppDialog(final Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComfirm() {
                activity.finish();
            }
        });

        // show comes first, and Android's Dialog runs onCreate on its first show, so the title and
        // content are applied after the dialog's creation step.
        dialog.show();
        dialog.setTitle("退出游戏");
        dialog.setContent("三思啊主人，确定要退出天天斗地主游戏吗？");
    }

    public static void showExitGameDialog(final Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComfirm() {
                activity.finish();
            }
        });

        dialog.show();
        dialog.setTitle("退出房间");
        dialog.setContent("三思啊主人，您确定要退出当前房间吗？");
    }

    /**
     * fromType is appended to each tracked event name. For example, passing "shop" logs
     * "reward_guide_dialog_show_shop".
     */
    public static void showRewardGuideDialog(final Activity activity, final String fromType, String title, String content, final RewardCallback callback) {
        AdManager.showInterstitialAd(activity, null, true);
        final CommonDialog dialog = new CommonDialog(activity, new DialogCallback() {
            @Override
            public void onCancel() {
                StatTracker.trackEvent(activity, "reward_guide_dialog_show_cancel_"+fromType);
                // callback may be null. In that case the choice is only tracked.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onComfirm() {
                StatTracker.trackEvent(activity, "reward_guide_dialog_show_confirm_"+fromType);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        StatTracker.trackEvent(activity, "reward_guide_dialog_show_"+fromType);
    }

}
