/*
 * Holds the ad app id, unit ids and placement type as constants, which AdManager reaches by
 * extending this class.
 */
package app.ads;

public class AdUnitIds {
    public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    /**
     * Passed to AdController.init in the slot after the interstitial id.
     */
    public static final String EMPTY_UNIT_ID = "";
    public static final String REWARD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";
    public static final int PLACEMENT_TYPE = 2;
}
