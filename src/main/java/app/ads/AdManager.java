/*
 * Static facade over AdController: initAds passes the unit ids and placement type inherited from
 * AdUnitIds, while the other two methods forward consent changes and interstitial requests with
 * their arguments unchanged.
 */
package app.ads;

import callback.AdCallback;
import com.aigame.ad.AdController;

public class AdManager extends AdUnitIds {
    public static void initAds(android.app.Activity activity) {
        AdController.init(activity, false, BANNER_UNIT_ID,
                INTERSTITIAL_UNIT_ID, EMPTY_UNIT_ID, PLACEMENT_TYPE);
    }

    public static void updateAdsConsent(android.app.Activity activity, boolean consent) {
        AdController.updateConsent(activity, consent);
    }

    public static void showInterstitialAd(android.app.Activity activity,
            AdCallback listener, boolean force) {
        AdController.showInterstitial(activity, listener, force);
    }

}
