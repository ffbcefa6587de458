package com.aigame.ad;

import android.app.Activity;
import android.util.Log;

import callback.AdCallback;

/**
 * Stand-in for the ad SDK: it is not rebuilt, shows no ad and reaches no network.
 */
public class AdController {
    private static final String TAG = "AdController";

    public static void init(Activity activity, boolean test, String bannerId, String interstitialId,
            String rewardId, int placementType) {
        Log.i(TAG, "ads are not shown in this build");
    }

    public static void updateConsent(Activity activity, boolean consent) {
    }

    public static void showInterstitial(Activity activity, AdCallback callback, boolean force) {
    }
}
