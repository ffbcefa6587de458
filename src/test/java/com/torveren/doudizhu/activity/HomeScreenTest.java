/*
 * Runs the home screen, the room list and the daily check-in dialog under Robolectric and checks
 * the gold they pay, show and save. Each test expects a first launch: 10000 gold and the check-in
 * dialog, which MainActivity opens during setup. Gold and counts are read back through
 * ScoreManager and the gold label. Activities started by a screen are read from that activity's
 * shadow, and the last dialog from ShadowDialog.getLatestDialog.
 */
package com.torveren.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigame.iotoolkit.sp.SpUtils;
import com.fenleza.ui.view.dialog.CheckInDialog;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.RewardConfig;
import com.torveren.doudizhu.config.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchGivesTheGiftOnceAndShowsTheCheckIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertEquals("金币：10000", text(home, R.id.tv_gold));
        // The first-launch gift also sets three uses of the card recorder.
        assertEquals(3, ScoreManager.getCardRecordTimes());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second launch must not pay the gift again: the 500 saved here survives it.
        ScoreManager.saveGoldCoin(500);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(500, ScoreManager.getGoldCoin());
    }

    @Test
    public void signingInPaysTheDayAndRefreshesTheGold() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog checkIn = ShadowDialog.getLatestDialog();
        TextView obtain = (TextView) checkIn.findViewById(R.id.tv_obtain);
        obtain.performClick();
        // Idling the main looper runs the work posted by the click, so the label and toast are up
        // to date when checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The gold after check-in is the 10000 gift plus the first entry of CHECK_IN_GOLD.
        int gold = 10000 + RewardConfig.CHECK_IN_GOLD[0];
        assertEquals("金币：" + gold, text(home, R.id.tv_gold));
        assertEquals("当前金币为" + gold, ShadowToast.getTextOfLatestToast());
        // Signed today: the button starts the last room's game and pays nothing more.
        obtain.performClick();
        assertEquals(gold, ScoreManager.getGoldCoin());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ScoreManager.DEFAULT_BASE_POINT, started.getIntExtra("basepoint", 0));
    }

    @Test
    public void aFlagLeftUnderTheDayOfYearAloneIsNoCheckInToday() {
        // Stores true under a key that is only the day-of-year number, for example "45" on the
        // 45th day. The dialog still offers check-in and pays day one, so this key alone does not
        // mark today as signed.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(),
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR)), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView obtain = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_obtain);
        assertEquals("签到领取", obtain.getText().toString());
        obtain.performClick();
        assertEquals(10000 + RewardConfig.CHECK_IN_GOLD[0], ScoreManager.getGoldCoin());
    }

    @Test
    public void aCheckInTappedAfterMidnightPaysTheNewDay() throws ReflectiveOperationException {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog checkIn = ShadowDialog.getLatestDialog();
        // The dialog opened the day before.
        Field day = CheckInDialog.class.getDeclaredField("mCurDay");
        day.setAccessible(true);
        // Moving mCurDay back one makes the dialog look opened the day before. The tap still pays
        // day one's gold.
        day.setInt(checkIn, day.getInt(checkIn) - 1);
        checkIn.findViewById(R.id.tv_obtain).performClick();
        assertEquals(10000 + RewardConfig.CHECK_IN_GOLD[0], ScoreManager.getGoldCoin());
    }

    @Test
    public void roomListOpensAffordableRoomsOnly() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_rooms).performClick();
        assertEquals(RoomActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        RoomActivity rooms = Robolectric.buildActivity(RoomActivity.class).setup().get();
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.rv_rooms);
        // The RecyclerView binds its rows only after the looper runs. Before that,
        // findViewHolderForAdapterPosition would return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        assertEquals("3万-26万", ((TextView) second.itemView.findViewById(R.id.tv_point_range)).getText());
        // The second room needs more than 10000 gold, so it shows a toast and starts nothing.
        second.itemView.findViewById(R.id.iv_room).performClick();
        assertEquals("您的金币不足，该房间不能开放！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(rooms).getNextStartedActivity());

        // The first room is affordable. It starts the game with base point 100 and room id 1, and
        // closes the room list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_room).performClick();
        Intent started = shadowOf(rooms).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100, started.getIntExtra("basepoint", 0));
        assertEquals(1, started.getIntExtra("roomId", 0));
        assertTrue(rooms.isFinishing());
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the home screen asks for confirmation. Confirming with iv_ok finishes the
        // activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", ((TextView) exit.findViewById(R.id.tv_title)).getText());
        exit.findViewById(R.id.iv_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
