/*
 * Settles a hand-built ClassicGameState in which this player, the landlord of seat 1, loses when
 * seat 2 goes out. The test checks the payments and the gold left. settleGame posts a list of
 * per-seat results to the GameListener, which copies them into results after the main looper is
 * idled. The player's gold is set through ScoreManager before each run and read back afterwards.
 */
package com.torveren.doudizhu.classic.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenleza.common.util.DisplayHelper;
import com.fenleza.entity.Poker;
import com.fenleza.rule.TestCards;
import com.fenleza.ui.personal.logic.ClientData;
import com.fenleza.ui.personal.logic.ClientUser;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.PlayAlone;
import com.torveren.doudizhu.config.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import game.GameListener;

@RunWith(RobolectricTestRunner.class)
public class SettlementCalculatorTest {

    private final TestCards cards = new TestCards();

    /**
     * This player, the landlord of a bid of 3 in a room of base 100, holding gold, loses to seat
     * 2 going out; spring when the landlord played only its first cards. Returns the payments of
     * seats 1 to 3 and the gold left.
     */
    private int[] landlordLoses(int gold, boolean spring) {
        ScoreManager.saveGoldCoin(gold);
        final List<PlayAlone> results = new ArrayList<PlayAlone>();
        // The listener copies the list it receives from msg.obj. The three entries are read in
        // seat order 1 to 3.
        ClassicGameState state = new ClassicGameState(cards.activity, new GameListener(msg -> {
            results.addAll((List<PlayAlone>) msg.obj);
            return true;
        }), DisplayHelper.getInstance());
        List<ClientUser> users = new ArrayList<ClientUser>();
        for (int seat = 1; seat <= 3; seat++) {
            users.add(new ClientUser(seat, "seat" + seat, "0", new ArrayList<Integer>()));
        }
        state.setClientData(new ClientData(users, new ArrayList<Integer>(), 1));
        List<Poker> mine = cards.of(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17);
        state.setMyCards(mine);
        // A first play equal to the whole hand marks a spring. One card more than the hand marks
        // an ordinary loss.
        state.setFirstPlaySize(spring ? mine.size() : mine.size() + 1);
        // Seat 2's empty hand together with a PlayAlone of count 0 tells settleGame that seat 2
        // went out.
        state.setNextUserCards(new ArrayList<Poker>());
        state.setPreUserCards(cards.of(3, 4));
        state.setSecondLogic(new DouDiZhuLogic(state.getNextUserCards()));
        state.setMainLogic(new DouDiZhuLogic(state.getPreUserCards()));
        state.setLandlordOrder(1);
        state.setCalledPoint(3);
        state.setBidPoint(3);
        state.setTurnOrder(2);
        PlayAlone out = new PlayAlone();
        out.setOrder(2);
        out.setCount(0);
        state.settleGame(out);
        // Idling delivers the posted results before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, results.size());
        return new int[]{results.get(0).getPayment(), results.get(1).getPayment(),
                results.get(2).getPayment(), ScoreManager.getGoldCoin()};
    }

    /**
     * The stake is base 100 × bid 3 = 300 and the landlord pays twice that. With 900 gold he pays
     * 600, each farmer gets 300, and 300 is left. With 500 gold he pays only the 500, split 250
     * each, leaving 0.
     */
    @Test
    public void aLosingLandlordPaysTwiceTheStakeAtMostTheGoldHeld() {
        assertArrayEquals(new int[]{-600, 300, 300, 300}, landlordLoses(900, false));
        assertArrayEquals(new int[]{-500, 250, 250, 0}, landlordLoses(500, false));
        // A spring doubles the stake to 1200, more than the 900 held.
        assertArrayEquals(new int[]{-900, 450, 450, 0}, landlordLoses(900, true));
    }
}
