/*
 * Builds a ClassicGameState by hand from TestCards and checks how computer seat 3 answers a single
 * ace played by seat 2, which then holds one card. Seat 3's list is passed to the state as the
 * pre-user cards, so the test reads what seat 3 played from that list after playTurn returns.
 */
package com.torveren.doudizhu.classic.model;

import static org.junit.Assert.assertEquals;

import com.fenleza.common.util.DisplayHelper;
import com.fenleza.entity.Poker;
import com.fenleza.rule.TestCards;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.PlayAlone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import game.GameListener;

@RunWith(RobolectricTestRunner.class)
public class PlayHandlerTest {

    private final TestCards cards = new TestCards();

    /**
     * Seat 2 has played an ace and holds one card; seat 3, holding four 5s and a 3, answers.
     */
    private List<Poker> seatThreeAnswersAnAce(int landlord) {
        // The listener accepts every message, so nothing posted by the state is handled.
        ClassicGameState state = new ClassicGameState(cards.activity, new GameListener(msg -> true),
                DisplayHelper.getInstance());
        List<Poker> seatTwo = cards.of(4);
        List<Poker> seatThree = cards.of(5, 5, 5, 5, 3);
        state.setMyCards(cards.of(6, 7, 8, 9, 10));
        state.setNextUserCards(seatTwo);
        state.setPreUserCards(seatThree);
        state.setSecondLogic(new DouDiZhuLogic(seatTwo));
        state.setMainLogic(new DouDiZhuLogic(seatThree));
        state.setLandlordOrder(landlord);
        state.setTurnOrder(2);
        state.setLastPlayOrder(3);
        PlayAlone ace = new PlayAlone();
        ace.setCards(cards.of(14));
        ace.setOrder(2);
        ace.setCount(1);
        state.playTurn(ace);
        return seatThree;
    }

    /**
     * Seat 3 holds 5 5 5 5 3. One card left means the four 5s went out as a bomb, both when seat 3
     * is a farmer and when it is the landlord.
     */
    @Test
    public void seatThreeBombsTheSeatAboutToGoOut() {
        // As a farmer against landlord seat 2, and as the landlord against farmer seat 2.
        assertEquals(1, seatThreeAnswersAnAce(2).size());
        assertEquals(1, seatThreeAnswersAnAce(3).size());
    }
}
