/*
 * Builds one text cell for each card value 3 to 17 in the recorder panel and keeps each cell keyed
 * by its value, so that setRemaining can rewrite it later. A cell shows the value's name over its
 * count.
 */
package counter;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.model.PokerUtils;

/**
 * The card recorder's counter: for each value 3..17 how many of its cards are still out.
 */
public class CardCounter {

    private final SparseArray<TextView> cells = new SparseArray<TextView>();

    public CardCounter(Activity activity) {
        LinearLayout panel = activity.findViewById(R.id.layout_jipaiqi);
        for (int value = 3; value <= 17; value++) {
            TextView cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            // A width of 0 with weight 1 gives the fifteen cells equal shares of the panel's
            // width.
            panel.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            cells.put(value, cell);
            // Values 16 and 17 start at one card, every other value at four.
            setRemaining(value, value >= 16 ? 1 : 4);
        }
    }

    public void setRemaining(int value, int count) {
        // The value must be in 3..17; any other has no cell, so get returns null.
        TextView cell = cells.get(value);
        cell.setText(PokerUtils.valueName(value) + "\n" + count);
    }
}
