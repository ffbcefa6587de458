package com.torveren.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.entity.Poker;
import com.fenleza.ui.view.dialog.GameOverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The game table as a player uses it, with the table's clock run forward by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTableTest {

    static GameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("basepoint", 100).putExtra("roomId", 1);
        GameActivity table = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        advance(3000);
        return table;
    }

    /**
     * Runs the clock: the scheduled tasks, the background work and the UI thread.
     */
    static void advance(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(GameActivity table, int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static ViewGroup hand(GameActivity table) {
        return (ViewGroup) table.findViewById(R.id.my_cards_layout);
    }

    /**
     * A table where this player bids 3 through the call panel, so that it is the landlord and
     * leads; a table where a computer seat takes the landlord first is left for a new one.
     */
    static GameActivity openAsLandlord() {
        for (int tries = 0; tries < 20; tries++) {
            GameActivity table = open();
            for (int i = 0; i < 40 && !shown(table, R.id.play_choice); i++) {
                if (shown(table, R.id.jiaofenRelative)) {
                    table.findViewById(R.id.fen3Button).performClick();
                }
                advance(500);
            }
            if (hand(table).getChildCount() == 20) {
                return table;
            }
            table.finish();
        }
        throw new AssertionError("never the landlord");
    }

    /**
     * A touch event time ms after now.
     */
    static void touch(View view, int action, long time, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now + time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tapCard(GameActivity table, int index) {
        float x = index * 24 * table.getResources().getDisplayMetrics().density + 1;
        touch(hand(table), MotionEvent.ACTION_DOWN, 0, x, 40);
        touch(hand(table), MotionEvent.ACTION_UP, 10, x, 40);
    }

    static Poker card(GameActivity table, int index) {
        return (Poker) hand(table).getChildAt(index);
    }

    /**
     * Plays the hinted cards, or passes when nothing beats, on each of this player's turns until
     * the game-over dialog shows.
     */
    static GameOverDialog playOut(GameActivity table) {
        for (int i = 0; i < 600; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof GameOverDialog && dialog.isShowing()) {
                return (GameOverDialog) dialog;
            }
            if (shown(table, R.id.play_choice)) {
                table.findViewById(R.id.tishi_button).performClick();
                View button = shown(table, R.id.pass_button) && raisedCount(table) == 0
                        ? table.findViewById(R.id.pass_button) : table.findViewById(R.id.chupai_button);
                button.performClick();
            }
            advance(500);
        }
        throw new AssertionError("the round did not end");
    }

    static int raisedCount(GameActivity table) {
        int raised = 0;
        for (int i = 0; i < hand(table).getChildCount(); i++) {
            raised += card(table, i).ischeck ? 1 : 0;
        }
        return raised;
    }

    @Test
    public void aRoundRunsFromTheDealToTheGameOverDialogAndTheNextRoundDealsAgain() {
        ScoreManager.saveGoldCoin(10000);
        GameActivity table = open();
        assertEquals(17, hand(table).getChildCount());
        assertEquals(3, ((ViewGroup) table.findViewById(R.id.dizhucard)).getChildCount());
        assertEquals("17", ((TextView) table.findViewById(1102)).getText());

        table.finish();
        table = openAsLandlord();
        assertFalse("the landlord leads: no pass", shown(table, R.id.pass_button));
        assertEquals("3", ((TextView) table.findViewById(R.id.beishunumber)).getText());

        // A tap raises a card and a second tap lowers it.
        tapCard(table, 0);
        assertTrue(card(table, 0).ischeck);
        tapCard(table, 0);
        assertFalse(card(table, 0).ischeck);

        // The highest and the lowest card together are no hand: refused, the turn stays.
        tapCard(table, 0);
        tapCard(table, 19);
        table.findViewById(R.id.chupai_button).performClick();
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo));
        assertEquals(20, hand(table).getChildCount());
        assertTrue(shown(table, R.id.play_choice));

        GameOverDialog over = playOut(table);
        int payment = Integer.parseInt(((TextView) over.findViewById(R.id.tv_payment1)).getText().toString());
        assertNotEquals(0, payment);
        assertEquals(10000 + payment, ScoreManager.getGoldCoin());
        assertEquals("地主", ((TextView) over.findViewById(R.id.tv_role1)).getText());

        over.findViewById(R.id.btn_next_round).performClick();
        advance(3000);
        assertEquals(17, hand(table).getChildCount());
        assertFalse(shown(table, R.id.play1_winners_or_losers_tv));
    }
}
