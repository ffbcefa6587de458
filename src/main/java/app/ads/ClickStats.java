/*
 * Click analytics helpers: each log method sends one fixed event name through the static logEvent
 * inherited from StatTracker, apart from logRecommendClickDetail, which appends an underscore and
 * an id, and logBackgroundStat, which reports through the BackgroundStat singleton instead.
 */
package app.ads;

import android.content.Context;

import com.aigame.ad.stat.StatTracker;
import com.aigame.pinbgack.BackgroundStat;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Extending StatTracker lets the static methods call logEvent unqualified.
 */
public class ClickStats extends StatTracker {

    /**
     * The constant string is the event name itself, so editing one renames the event that gets
     * sent.
     */
    public static final String EVENT_CLICK_CHECK_IN = "CLICK_CHECK_IN";

    public static final String EVENT_CLICK_GOLD_OBTAIN = "CLICK_GOLD_OBTAIN";

    public static final String EVENT_CLICK_SHARE = "CLICK_SHARE";

    public static final String EVENT_CLICK_RATE = "CLICK_RATE";

    public static final String EVENT_CLICK_RECOM = "CLICK_RECOM";

    public static final String EVENT_CLICK_ROBOT = "CLICK_ROBOT";

    public static final String EVENT_CLICK_JIPAIQI = "CLICK_JIPAIQI";

    public static void logShareClick(Context context) {
        logEvent(context, EVENT_CLICK_SHARE);
    }

    public static void logCheckInClick(Context context) {
        logEvent(context, EVENT_CLICK_CHECK_IN);
    }

    public static void logGoldObtainClick(Context context) {
        logEvent(context, EVENT_CLICK_GOLD_OBTAIN);
    }

    public static void logJipaiqiClick(Context context) {
        logEvent(context, EVENT_CLICK_JIPAIQI);
    }

    public static void logRateClick(Context context) {
        logEvent(context, EVENT_CLICK_RATE);
    }

    public static void logRecommendClick(Context context) {
        logEvent(context, EVENT_CLICK_RECOM);
    }

    public static void logRecommendClickDetail(Context context, String id) {
        // With id "7" the name becomes "CLICK_RECOM_7"; a null id gives "CLICK_RECOM_null" through
        // string concatenation.
        logEvent(context, EVENT_CLICK_RECOM + "_" + id);
    }

    /**
     * Logs the robot event first, then fetches the FirebaseAnalytics instance for the context.
     */
    public static void logRobotClick(Context context) {
        logEvent(context, EVENT_CLICK_ROBOT);

        FirebaseAnalytics.getInstance(context);
    }

    public static void logBackgroundStat(Context context) {
        BackgroundStat.getInstance().report(context);
    }

}
