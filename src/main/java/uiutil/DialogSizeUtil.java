/*
 * A static helper that sizes a window in place from the activity's display metrics.
 */
package uiutil;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes a dialog window to the screen it shows on.
 */
public class DialogSizeUtil {

    /**
     * Four fifths of the screen's width; the height follows the content.
     */
    public static void adjustAttributes(WindowManager.LayoutParams params, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps the precision: a 1080-pixel width gives 1080 * 4 / 5 =
        // 864.
        params.width = metrics.widthPixels * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
