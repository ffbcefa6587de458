package app.ads;

import callback.AdCallback;
import com.aigame.ad.AdController;

public class AdManager extends AdUnitIds {
    public static void initAds(android.app.Activity activity) {
        // The banner and interstitial IDs are literals equal to the constants, so change both
        // together.
        AdController.init(activity, false, "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002", "", PLACEMENT_TYPE);
    }

    /**
     * Forwards the user's consent choice to the ad SDK.
     */
    public static void updateAdsConsent(android.app.Activity activity, boolean consent) {
        AdController.updateConsent(activity, consent);
    }

    public static void showInterstitialAd(android.app.Activity activity,
            AdCallback listener, boolean force) {
        AdController.showInterstitial(activity, listener, force);
    }

}
