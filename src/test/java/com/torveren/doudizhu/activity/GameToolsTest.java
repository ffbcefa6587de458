/*
 * Drives the game table activity under Robolectric to check the tools around a round: auto-play,
 * the card counter, the pause, exit and back dialogs, the settings dialog, touch gestures on the
 * felt and the volume keys. Each test opens a fresh table through GameTableTest's helpers, presses
 * views by id or sends raw touch and key events, and calls advance between steps so the computer
 * seats can take their turns. Two helpers reach private fields of GameActivity by reflection to
 * stage a hand against a chosen play. The gesture and guide tests set their GameSettings counts
 * before the table opens, because the guide view is checked right after opening.
 */
package com.torveren.doudizhu.activity;

import static com.torveren.doudizhu.activity.GameTableTest.advance;
import static com.torveren.doudizhu.activity.GameTableTest.card;
import static com.torveren.doudizhu.activity.GameTableTest.hand;
import static com.torveren.doudizhu.activity.GameTableTest.open;
import static com.torveren.doudizhu.activity.GameTableTest.openAsLandlord;
import static com.torveren.doudizhu.activity.GameTableTest.raisedCount;
import static com.torveren.doudizhu.activity.GameTableTest.shown;
import static com.torveren.doudizhu.activity.GameTableTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.classic.model.ClassicGameState;
import com.torveren.doudizhu.config.GameSettings;
import com.torveren.doudizhu.model.CoinModel;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.DoudizhuRule;
import com.fenleza.ui.view.dialog.PauseGameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The table's tools beside the round: auto-play, card recorder, pause and exit, settings,
 * gestures and the volume keys.
 */
@RunWith(RobolectricTestRunner.class)
public class GameToolsTest {

    /**
     * Reads the hand view's children in order through GameTableTest.card into a new list that the
     * caller may change; the auto-play test removes the remaining cards from it to find what was
     * played.
     */
    private static List<Poker> cards(GameActivity table) {
        List<Poker> cards = new ArrayList<Poker>();
        for (int i = 0; i < hand(table).getChildCount(); i++) {
            cards.add(card(table, i));
        }
        return cards;
    }

    /** Plays the hint, or passes, until this player's turn has cards to beat. */
    private static void untilATurnToAnswer(GameActivity table) {
        // The loop ends once the play choice and the pass button show together, which this helper
        // takes as a turn with cards to beat. It is capped at 200 steps of 500 ms and ends quietly
        // at the cap, so callers assert the state afterwards.
        for (int i = 0; i < 200 && !(shown(table, R.id.play_choice) && shown(table, R.id.pass_button)); i++) {
            // When only the play choice shows, the hint raises cards and the play button sends
            // them, which moves the round on.
            if (shown(table, R.id.play_choice)) {
                table.findViewById(R.id.tishi_button).performClick();
                table.findViewById(R.id.chupai_button).performClick();
            }
            advance(500);
        }
    }

    /**
     * Sends a three-event vertical drag at x 400 through the midpoint, at event times 0, 10 and
     * 20. fromY 300 to toY 50 is a slide up, and 50 to 300 is a slide down.
     */
    private static void fling(View felt, float fromY, float toY) {
        touch(felt, MotionEvent.ACTION_DOWN, 0, 400, fromY);
        touch(felt, MotionEvent.ACTION_MOVE, 10, 400, (fromY + toY) / 2);
        touch(felt, MotionEvent.ACTION_UP, 20, 400, toY);
    }

    @Test
    public void autoPlayTakesThePlayersTurnWithAValidPlay() {
        GameActivity table = openAsLandlord();
        // Snapshot of the hand before auto-play, so that what leaves the hand can be found by
        // difference.
        List<Poker> before = cards(table);
        // As landlord the player leads, so turning auto-play on plays at once. The test takes a
        // non-zero checkpai result on the removed cards as a valid pattern.
        table.findViewById(R.id.game_robot).performClick();
        assertTrue(shown(table, R.id.tuo_guan_layout));
        before.removeAll(cards(table));
        assertNotEquals(0, DoudizhuRule.checkpai(before));
        assertFalse(shown(table, R.id.play_choice));

        // tuo_guan_btn turns auto-play off. After that the hint-playing loop must reach a turn
        // where the player answers by hand again.
        table.findViewById(R.id.tuo_guan_btn).performClick();
        untilATurnToAnswer(table);
        assertTrue("with auto-play off the player answers", shown(table, R.id.play_choice));
    }

    /**
     * On this player's turn, holding 5 5 5 5 3 against a king that turn seat played, with the
     * landlord and the two computer seats' counts given: what auto-play leaves in hand.
     */
    private static int autoPlayAgainstAKing(int landlord, int turn, int nextCount, int preCount)
            throws ReflectiveOperationException {
        GameActivity table = openAsLandlord();
        // gameState is read by reflection so the hand, the opponents' counts and the seats can be
        // set directly instead of dealt.
        ClassicGameState state = (ClassicGameState) field("gameState").get(table);
        Poker[] all = state.getAllCards();
        // The javadoc names the five cards these deck indices give. They replace the dealt hand.
        state.setMyCards(new ArrayList<Poker>(Arrays.asList(all[4], all[17], all[30], all[43], all[2])));
        // Each staged card gets its own layout params. They come from getAllCards rather than from
        // the dealt hand.
        for (Poker card : state.getMyCards()) {
            card.params = new RelativeLayout.LayoutParams(10, 10);
        }
        // Only the sizes of the two opponent lists matter here: each is filled with copies of a
        // single card to reach nextCount and preCount.
        state.setNextUserCards(new ArrayList<Poker>(Collections.nCopies(nextCount, all[53])));
        state.setPreUserCards(new ArrayList<Poker>(Collections.nCopies(preCount, all[52])));
        state.setLandlordOrder(landlord);
        state.setTurnOrder(turn);
        // toBeat is the single card this player must answer. It is set before the robot click so
        // auto-play responds to it rather than leading.
        field("toBeat").set(table, new ArrayList<Poker>(Arrays.asList(all[12])));
        table.findViewById(R.id.game_robot).performClick();
        // The hand size is read before finish. Each call opens and closes its own table, so the
        // two calls in the test don't share state.
        int left = state.getMyCards().size();
        table.finish();
        return left;
    }

    /**
     * Looks up a field declared on GameActivity itself, not an inherited one, and opens it for
     * reflection. A renamed field fails with NoSuchFieldException, which the tests declare.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Holding 5 5 5 5 3, a pass leaves 5 cards and the four 5s as a bomb leave only the 3. An
     * expected 1 therefore shows that auto-play bombed the king in both seatings: landlord 2 with
     * the next seat at 1 card, and landlord 1 with the king from seat 3 and the next seat at 2.
     */
    @Test
    public void autoPlayBombsAnOpponentAboutToGoOut() throws ReflectiveOperationException {
        // A farmer against landlord seat 2 with one card; the landlord against seat 2 with two.
        assertEquals(1, autoPlayAgainstAKing(2, 2, 1, 17));
        assertEquals(1, autoPlayAgainstAKing(1, 3, 2, 10));
    }

    @Test
    public void recorderCountsTheCardsStillOutWhileAUseIsLeft() {
        // One coin gives the single use the first table spends. The second table, opened
        // afterwards, has none, and its counter layout stays hidden.
        CoinModel.setCoins(1);
        GameActivity table = open();
        assertEquals("0", ((TextView) table.findViewById(R.id.tv_card_record_times)).getText());
        table.findViewById(R.id.btn_jipaiqi).performClick();
        assertTrue(shown(table, R.id.jipaiqi_layout_left));
        // With 54 cards and 17 in this player's hand, 37 start out of sight.
        assertEquals(54 - 17, stillOut(table));
        // Plays hints and advances time, for at most 100 steps, until the count falls below 54 -
        // 20 = 34. That means at least 4 of the 37 have been counted off as played.
        for (int i = 0; i < 100 && stillOut(table) >= 54 - 20; i++) {
            if (shown(table, R.id.play_choice)) {
                table.findViewById(R.id.tishi_button).performClick();
                table.findViewById(R.id.chupai_button).performClick();
            }
            advance(500);
        }
        assertTrue(stillOut(table) < 54 - 20);

        GameActivity noUse = open();
        noUse.findViewById(R.id.btn_jipaiqi).performClick();
        assertFalse(shown(noUse, R.id.jipaiqi_layout_left));
    }

    /** The counter's cells read "name\ncount" for each value 3..17. */
    private static int stillOut(GameActivity table) {
        ViewGroup counter = (ViewGroup) table.findViewById(R.id.layout_jipaiqi);
        int sum = 0;
        for (int i = 0; i < counter.getChildCount(); i++) {
            String text = ((TextView) counter.getChildAt(i)).getText().toString();
            // Adds the number after the first newline of each cell: a cell reading "name\n4" adds
            // 4. With no newline, indexOf gives -1, so substring(0) parses the whole text.
            sum += Integer.parseInt(text.substring(text.indexOf('\n') + 1));
        }
        return sum;
    }

    @Test
    public void pauseExitAndBackAskBeforeLeavingTheTable() {
        GameActivity paused = open();
        paused.findViewById(R.id.ib_pause_game).performClick();
        // ShadowDialog.getLatestDialog returns the last dialog shown in the test, so it is read
        // right after each button click.
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause instanceof PauseGameDialog);
        pause.findViewById(R.id.iv_menu).performClick();
        assertTrue(paused.isFinishing());

        GameActivity exited = open();
        exited.findViewById(R.id.ib_exit_game).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("退出房间", ((TextView) exit.findViewById(R.id.tv_title)).getText());
        // Confirming the exit dialog finishes the table.
        exit.findViewById(R.id.iv_ok).performClick();
        assertTrue(exited.isFinishing());

        GameActivity back = open();
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key must open a dialog other than the earlier exit dialog, which belongs to
        // another table. It must not finish the activity until that dialog is answered.
        assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(back.isFinishing());
    }

    @Test
    public void settingsAreSavedAndMuteAndMusicStartAndStopTheMusic() {
        // Without media info for a data source, ShadowMediaPlayer cannot prepare it. This provider
        // gives every source a 60-second length with no preparation delay, so AudioPlayer can
        // really start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup runs the activity to resumed. advance(100) then lets the music start before the
        // first check.
        ActivityController<GameActivity> behind = Robolectric.buildActivity(GameActivity.class).setup();
        advance(100);
        assertTrue("music plays while the table is in front", AudioPlayer.getInstance().isPlaying());
        // Pausing the activity stops the shared AudioPlayer. The second table, opened next, starts
        // it again.
        behind.pause();
        assertFalse(AudioPlayer.getInstance().isPlaying());

        GameActivity table = open();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        table.findViewById(R.id.game_set).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();

        // The mute switch toggles: the first click stops the music and the second resumes it.
        // Turning background music off then stops it on its own.
        settings.findViewById(R.id.jingyin).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        settings.findViewById(R.id.jingyin).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        settings.findViewById(R.id.bgmusic).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());

        settings.findViewById(R.id.checkzhendong).performClick();
        // The default of false means the true read back proves the vibrate switch wrote the
        // "doudizhu" preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("doudizhu", Context.MODE_PRIVATE)
                .getBoolean(GameSettings.KEY_VIBRATE, false));
    }

    @Test
    public void gesturesDoWhatTheButtonsDo() {
        // A slide-up count of 1 makes the guide view show. The one slide up below uses it, leaving
        // 0.
        GameSettings.setSlideUp(1);
        GameActivity table = openAsLandlord();
        View felt = table.findViewById(R.id.doudizhugame_relative);
        assertTrue(shown(table, R.id.main_game_guide_view));

        // A double tap asks for a hint, a tap lowers the raised cards.
        touch(felt, MotionEvent.ACTION_DOWN, 0, 400, 200);
        // Two down/up pairs 90 ms apart form a double tap, which raises the hint's cards.
        touch(felt, MotionEvent.ACTION_UP, 10, 400, 200);
        touch(felt, MotionEvent.ACTION_DOWN, 100, 400, 200);
        touch(felt, MotionEvent.ACTION_UP, 110, 400, 200);
        assertNotEquals(0, raisedCount(table));
        touch(felt, MotionEvent.ACTION_DOWN, 0, 400, 200);
        touch(felt, MotionEvent.ACTION_UP, 10, 400, 200);
        // The 500 ms wait lets the single tap take effect before raised cards are counted.
        advance(500);
        assertEquals(0, raisedCount(table));

        // A slide up plays the raised cards and uses up the guide's count.
        table.findViewById(R.id.tishi_button).performClick();
        fling(felt, 300, 50);
        // The landlord starts with 20 cards, so fewer than 20 in hand shows the slide up played
        // the hinted cards.
        assertTrue(hand(table).getChildCount() < 20);
        assertEquals(0, GameSettings.getSlideUp());

        // A slide down passes.
        untilATurnToAnswer(table);
        int count = hand(table).getChildCount();
        fling(felt, 50, 300);
        assertFalse(shown(table, R.id.play_choice));
        // A pass leaves the hand size unchanged and hides the play choice.
        assertEquals(count, hand(table).getChildCount());
    }

    @Test
    public void onlyTheWantedGuideMarksShowAndNoneOnceGesturesAreOff() {
        GameSettings.setSlideUp(1);
        // With slide up 1 and point table 2, only the slide-up and tap marks show. Their order is
        // the one guideMarks documents.
        GameSettings.setPointTable(2);
        GameActivity table = openAsLandlord();
        assertEquals(Arrays.asList(true, false, true, false), guideMarks(table));

        table.findViewById(R.id.game_set).performClick();
        // The arrow in settings turns gestures off and iv_close shuts the dialog. All marks are
        // hidden, and they stay hidden on the player's next turn.
        ShadowDialog.getLatestDialog().findViewById(R.id.arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList(false, false, false, false), guideMarks(table));
        table.findViewById(R.id.tishi_button).performClick();
        table.findViewById(R.id.chupai_button).performClick();
        // Waits up to 100 steps of 500 ms for the player's next turn.
        for (int i = 0; i < 100 && !shown(table, R.id.play_choice); i++) {
            advance(500);
        }
        assertTrue(shown(table, R.id.play_choice));
        assertEquals(Arrays.asList(false, false, false, false), guideMarks(table));
    }

    /** Whether each mark shows: slide up, slide down, tap, double tap. */
    private static List<Boolean> guideMarks(GameActivity table) {
        ViewGroup guide = (ViewGroup) table.findViewById(R.id.main_game_guide_view);
        List<Boolean> shown = new ArrayList<Boolean>();
        for (int i = 0; i < guide.getChildCount(); i++) {
            // isShown is false when the guide or any ancestor is hidden. A VISIBLE child of a
            // hidden guide therefore counts as not shown.
            shown.add(guide.isShown() && guide.getChildAt(i).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    @Test
    public void volumeKeysStepTheMusicVolume() {
        GameActivity table = open();
        // The music level is set after opening, so the key presses step from 5: one up gives 6,
        // and two downs give 4.
        GameSettings.setMusic(5);
        table.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, GameSettings.getMusic(0));
        table.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        table.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, GameSettings.getMusic(0));
    }
}
