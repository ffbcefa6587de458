/*
 * Robolectric tests that drive GameActivity through whole rounds with clicks and touches, using
 * helpers shared across tests. open starts a table for room 1 at base point 100 and lets the deal
 * finish. openToBid and openAsLandlord retry tables until this player gets the call panel and bids
 * 3. playOut then takes the hint on each of this player's turns until the game-over dialog
 * appears. Time moves only through advance, except where a label counts up on its own thread.
 */
package com.torveren.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.classic.model.CardCountWarner;
import com.torveren.doudizhu.classic.view.GameWaitController;
import com.torveren.doudizhu.classic.view.PlayAnimator;
import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.common.anim.ViewAnimationsTest;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.entity.Poker;
import com.fenleza.ui.view.GameWaitView;
import com.fenleza.ui.view.dialog.GameOverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/**
 * The game table as a player uses it, with the table's clock run forward by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTableTest {

    /**
     * Three seconds of table time after setup let the deal run, so tests start with 17 cards in
     * hand.
     */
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
        // Time moves in 100 ms steps. Each step runs the main looper's due tasks, then drains
        // every other looper, so background work finishes before the next step. A 250 ms call
        // takes three steps, or 300 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
        // Runs whatever the other loopers posted back to the UI thread during the last step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(GameActivity table, int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static ViewGroup hand(GameActivity table) {
        return (ViewGroup) table.findViewById(R.id.my_cards_layout);
    }

    /**
     * A table where this player, under a name that the test takes, has the call panel; a table
     * where a computer seat takes the landlord first is left for a new one.
     */
    static GameActivity openToBid(Predicate<String> name) {
        // Tries up to 80 fresh tables; a table whose name the predicate rejects is finished at
        // once, without waiting.
        for (int tries = 0; tries < 80; tries++) {
            GameActivity table = open();
            boolean taken = name.test(((TextView) table.findViewById(R.id.playTextView1)).getText().toString());
            // Waits up to 10 times 500 ms for the panel while the computer seats bid ahead of this
            // player.
            for (int i = 0; i < 10 && taken && !shown(table, R.id.jiaofenRelative); i++) {
                advance(500);
            }
            if (taken && shown(table, R.id.jiaofenRelative)) {
                return table;
            }
            table.finish();
        }
        throw new AssertionError("never the call panel");
    }

    /**
     * A table where this player bids 3 through the call panel, so that it is the landlord and
     * leads.
     */
    static GameActivity openAsLandlord() {
        GameActivity table = openToBid(name -> true);
        // Bidding the top value of 3 makes this player the landlord with 20 cards; half a second
        // lets the bottom cards arrive.
        table.findViewById(R.id.fen3Button).performClick();
        advance(500);
        return table;
    }

    /**
     * A touch event time ms after now.
     */
    static void touch(View view, int action, long time, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time is now and the event time is that many ms later, so an up event sent at 10
        // makes a quick tap at the same point.
        MotionEvent event = MotionEvent.obtain(now, now + time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tapCard(GameActivity table, int index) {
        // Cards are hit at 24 dp per index, and the extra pixel keeps x just right of a card's
        // left edge: at density 1, index 19 gives 19 * 24 + 1 = 457.
        float x = index * 24 * table.getResources().getDisplayMetrics().density + 1;
        touch(hand(table), MotionEvent.ACTION_DOWN, 0, x, 40);
        touch(hand(table), MotionEvent.ACTION_UP, 10, x, 40);
    }

    static int count(GameActivity table, int id) {
        // The label must hold a plain integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(((TextView) table.findViewById(id)).getText().toString());
    }

    static Poker card(GameActivity table, int index) {
        return (Poker) hand(table).getChildAt(index);
    }

    /**
     * Plays the hinted cards, or passes when nothing beats, on each of this player's turns until
     * the game-over dialog shows.
     */
    static GameOverDialog playOut(GameActivity table) {
        // At most 600 checks, half a second apart, which is 300 s of table time before giving up.
        for (int i = 0; i < 600; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof GameOverDialog && dialog.isShowing()) {
                return (GameOverDialog) dialog;
            }
            if (shown(table, R.id.play_choice)) {
                table.findViewById(R.id.tishi_button).performClick();
                // Passing is chosen only when the pass button shows and the hint raised nothing;
                // on a leading turn the pass button is hidden, so the player always plays.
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
    public void aRoundRunsFromTheDealToTheGameOverDialogAndTheNextRoundDealsAgain() throws InterruptedException {
        // A known starting balance lets the test check that the round's payment is added to
        // exactly this amount.
        ScoreManager.saveGoldCoin(10000);
        GameActivity table = open();
        assertEquals(17, hand(table).getChildCount());
        assertEquals(3, ((ViewGroup) table.findViewById(R.id.dizhucard)).getChildCount());
        // 17 each, but for a computer seat whose opening bid of 3 took the bottom cards at once.
        int counts = count(table, 1102) + count(table, 1103);
        assertTrue(String.valueOf(counts), counts == 34 || counts == 37);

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
        // Index 19 is the last of the landlord's 20 cards.
        tapCard(table, 19);
        table.findViewById(R.id.chupai_button).performClick();
        // The refusal shows as a toast whose custom view holds TextViewInfo, while the hand keeps
        // all 20 cards and the play panel stays up.
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo));
        assertEquals(20, hand(table).getChildCount());
        assertTrue(shown(table, R.id.play_choice));

        // Android refuses a label's text from any thread but the UI thread.
        final AtomicBoolean offTheUiThread = new AtomicBoolean();
        for (int id : new int[]{R.id.play1_winners_or_losers_tv, R.id.play2_winners_or_losers_tv,
                R.id.play3_winners_or_losers_tv}) {
            ((TextView) table.findViewById(id)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // compareAndSet from false latches true on the first change made off the main
                    // looper, and later changes cannot reset it.
                    offTheUiThread.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        GameOverDialog over = playOut(table);
        // Row 1 of the dialog is this player, the landlord, and its signed payment must already be
        // included in the stored balance.
        int payment = Integer.parseInt(((TextView) over.findViewById(R.id.tv_payment1)).getText().toString());
        assertNotEquals(0, payment);
        assertEquals(10000 + payment, ScoreManager.getGoldCoin());
        assertEquals("地主", ((TextView) over.findViewById(R.id.tv_role1)).getText());
        // Each seat's label counts up, on its own thread, to the amount the dialog shows.
        int[][] rows = {{R.id.tv_payment1, R.id.play1_winners_or_losers_tv},
                {R.id.tv_payment2, R.id.play2_winners_or_losers_tv},
                {R.id.tv_payment3, R.id.play3_winners_or_losers_tv}};
        for (int[] row : rows) {
            CharSequence amount = ((TextView) over.findViewById(row[0])).getText();
            TextView label = (TextView) table.findViewById(row[1]);
            // The labels count up on their own threads, so this waits in real time, up to 100
            // times 50 ms. Each pass drains the main looper for any updates posted to it.
            for (int i = 0; i < 100 && !amount.toString().equals(label.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(amount.toString(), label.getText().toString());
        }
        // Checked only after all three labels have finished, so every text change has passed the
        // watchers.
        assertFalse(offTheUiThread.get());

        over.findViewById(R.id.btn_next_round).performClick();
        // The next round must deal again within three seconds and hide the result labels.
        advance(3000);
        assertEquals(17, hand(table).getChildCount());
        assertFalse(shown(table, R.id.play1_winners_or_losers_tv));
    }

    @Test
    public void aWomansBidOfThreeIsHeardInHerVoice() throws ReflectiveOperationException {
        // Keeps only tables where this player drew one of the three names that DealAndCallTest
        // gives the gender "1".
        GameActivity table = openToBid(Arrays.asList("小芳", "阿珍", "小美")::contains);
        // soundPool is a private field of the AudioPlayer singleton; it is read by reflection so
        // that its Robolectric shadow can record what played.
        Field field = AudioPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(AudioPlayer.getInstance()));
        // Clearing first leaves only the sounds of this bid to check.
        sounds.clearPlayed();
        table.findViewById(R.id.fen3Button).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.nv_3fen));
        assertFalse(sounds.wasResourcePlayed(R.raw.nan_3fen));
    }

    @Test
    public void aStraightsEffectPlaysItsFramesAndGoesAway() {
        GameActivity table = open();
        // In the rule tests' type codes, type 9 is a straight.
        new PlayAnimator(table).playCardEffect(9, 3, "0");
        View straight = table.findViewById(R.id.play_anim_layout_shunzi);
        assertTrue(straight.getBackground() instanceof AnimationDrawable);
        ViewAnimationsTest.runToEnd(straight.getAnimation());
        // Once the animation ends the effect view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, straight.getVisibility());
    }

    @Test
    public void aCardCountWarningOutlivesAReleaseAndWarnsAgainAfterAReset() {
        GameActivity table = open();
        CardCountWarner warner = new CardCountWarner(table);
        warner.resetFlags();
        // updateCount starts a warning animation on count view 1102, and release is called while
        // that animation is still running.
        warner.updateCount(2, 3);
        TextView count = (TextView) table.findViewById(1102);
        Animation warning = count.getAnimation();
        warner.release();
        // The released animation is finished first, and a reset followed by a new warning must
        // still leave the count red.
        ViewAnimationsTest.runToEnd(warning);
        warner.resetFlags();
        warner.updateCount(2, 2);
        assertEquals(table.getResources().getColor(R.color.red), count.getCurrentTextColor());
    }

    @Test
    public void aWaitViewShownTwiceLeavesNoneWhenRemoved() throws ReflectiveOperationException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("basepoint", 100).putExtra("roomId", 1);
        // There is no advance here, so the wait controller is used before the deal's scheduled
        // work runs.
        GameActivity table = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        Field field = GameActivity.class.getDeclaredField("waitController");
        field.setAccessible(true);
        GameWaitController wait = (GameWaitController) field.get(table);
        wait.showWaitView();
        wait.removeWaitView();
        ViewGroup layout = (ViewGroup) table.findViewById(R.id.doudizhu_layout);
        // Only the direct children of the layout are checked for a GameWaitView.
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertFalse(layout.getChildAt(i) instanceof GameWaitView);
        }
    }
}
