/*
 * Gathers the codes of a round's messages and two helpers that post the landlord choice and the
 * settlement to a GameListener. Each helper fills a pooled Message and sends it to that listener,
 * which delivers it on the main thread to the screen's callback. The callback tells messages apart
 * by their code and reads arg1, arg2 or obj as documented beside each one.
 */
package game;

import android.os.Message;

import com.fenleza.ui.personal.logic.PlayAlone;

import java.util.LinkedList;

/**
 * The messages of a round, by what: who sends them and what they carry.
 */
public class GameEvents {

    /** HandlerMessageTask: the deal is done, the bidding starts. */
    public static final int DEALT = 0;
    /** CountdownTimerView.CountdownTask: a second of a countdown, arg1 the seat (CallOrder). */
    public static final int TIMER_TICK = 1;
    /** GrabTask: a computer seat's bid, a Grab under "grab". */
    public static final int GRAB = 2;
    /** onDizhuSelected: arg1 the points bid, arg2 the landlord's seat. */
    public static final int DIZHU_SELECTED = 3;
    /** onSettlement: obj the three results, this player first. */
    public static final int SETTLEMENT = 4;
    /** PlayTask: a computer seat's play, a PlayAlone under "play". */
    public static final int PLAY = 6;
    /** GameOverDialog: the next round. */
    public static final int NEXT_ROUND = 8;
    /** SendEmptyMessageTask, scheduled by GameWaitView: the table is full. */
    public static final int TABLE_FULL = 301;

    public static void onDizhuSelected(GameListener listener, int point, int order) {
        // point goes into arg1 and order into arg2, the layout that DIZHU_SELECTED documents.
        Message.obtain(listener, DIZHU_SELECTED, point, order).sendToTarget();
    }

    public static void onSettlement(GameListener listener, LinkedList<PlayAlone> results) {
        // The list is sent as obj by reference, so changes made to it after sending are what the
        // screen reads.
        Message.obtain(listener, SETTLEMENT, results).sendToTarget();
    }
}
