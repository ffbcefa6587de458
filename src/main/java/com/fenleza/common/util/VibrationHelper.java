/*
 * Wraps the system vibrator service so callers can play one of two fixed timing patterns, either
 * once or repeating from a chosen index.
 */
package com.fenleza.common.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    private Vibrator mVibrator;
    /**
     * Pattern values alternate delay and on/off durations in milliseconds: wait 1000 ms, then
     * vibrate 1000 ms.
     */
    private long[] mBoom = {1000, 1000};
    /**
     * Wait 80 ms, buzz 100, pause 100, buzz 100.
     */
    private long[] mWarning = {80, 100, 100, 100};
    private long[] steadyPattern = {500, 500, 500, 500, 500, 500};

    public VibrationHelper(Context context) {
        mVibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * repeat is the pattern index to repeat from; -1 plays the pattern once.
     */
    public void vibrateLong(int repeat) {
        mVibrator.vibrate(mBoom, repeat);
    }

    public void vibrateTap(int repeat) {
        mVibrator.vibrate(mWarning, repeat);
    }

}
