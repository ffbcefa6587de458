/*
 * Robolectric tests of DouDiZhuLogic's hints. getTiShi picks one play for a seat, and getAllTiShi
 * lists every play that beats a given one. The seat helper fixes the landlord at order 1 and sets
 * this seat and the previous player's seat. Together these decide whether the seat leads, follows
 * a partner or answers the landlord.
 */
package com.fenleza.ui.personal.logic;

import static com.fenleza.rule.TestCards.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenleza.entity.Poker;
import com.fenleza.rule.TestCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Seats as PlayHandler sets them: the landlord is seat 1 unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DouDiZhuLogicTest {

    private final TestCards cards = new TestCards();

    private DouDiZhuLogic seat(int myorder, int preorder, List<Poker> hand) {
        DouDiZhuLogic logic = new DouDiZhuLogic(hand);
        // Order 1 is the landlord for every seat built here, so seats 2 and 3 are partners.
        logic.setDzorder(1);
        logic.setMyorder(myorder);
        logic.setPreorder(preorder);
        return logic;
    }

    @Test
    public void answersWithTheCheapestPlayThatBeats() {
        List<Poker> hand = cards.of(3, 5, 5, 9, 9, 13, 13, 15);
        List<Poker> pre = cards.of(7, 7);
        DouDiZhuLogic logic = seat(2, 1, hand);
        // Against a pair of 7s, 5 5 is too low, and 9 9 beats it at less cost than K K.
        List<Poker> answer = logic.getTiShi(pre, -1);
        assertTrue(DoudizhuRule.isBigger(answer, pre));
        assertEquals(Arrays.asList(9, 9), values(answer));
        assertTrue(hand.containsAll(answer));
        // Playing the answer removes its two cards from the eight in hand, leaving 6.
        logic.Play(answer);
        assertEquals(6, logic.getPokerNum());
    }

    @Test
    public void passesWhenNothingBeats() {
        // Nothing in 3, 5, 9, 9 beats a 2. values turns a null answer into an empty list, so a
        // null or an empty pass both succeed here.
        assertEquals(0, values(seat(2, 1, cards.of(3, 5, 9, 9)).getTiShi(cards.of(15), 1)).size());
    }

    @Test
    public void leadsTheLowestGroupOrTheWholeHand() {
        // When the previous seat is this seat itself, it leads; the lowest group in this hand is
        // the straight 3 to 7.
        DouDiZhuLogic logic = seat(2, 2, cards.of(3, 4, 5, 6, 7, 9, 9, 13, 15));
        assertEquals(Arrays.asList(3, 4, 5, 6, 7), values(logic.getTiShi(null, -1)));
        logic = seat(2, 2, cards.of(8, 8, 8, 4));
        // An empty previous play is also a lead, and 8 8 8 4 is one legal hand, so the whole hand
        // goes at once.
        assertEquals(Arrays.asList(4, 8, 8, 8), values(logic.getTiShi(new ArrayList<Poker>(), -1)));
    }

    @Test
    public void letsThePartnersPlayStandUnlessBeatingItWins() {
        List<Poker> pre = cards.of(5);
        // Seat 2 is a partner here. Its 5 is left standing while 9 and K remain, but a lone 9
        // beats it and empties the hand.
        assertEquals(0, values(seat(3, 2, cards.of(9, 13)).getTiShi(pre, -1)).size());
        assertEquals(Arrays.asList(9), values(seat(3, 2, cards.of(9)).getTiShi(pre, -1)));
    }

    @Test
    public void bombsOnlyWhenTheLandlordIsAboutToGoOut() {
        List<Poker> pre = cards.of(15);
        DouDiZhuLogic logic = seat(2, 1, cards.of(5, 5, 5, 5, 3));
        // While the landlord holds 5 cards the seat keeps its bomb back and passes; at 2 cards it
        // plays the four 5s on the 2.
        logic.setdzCount(5);
        assertEquals(0, values(logic.getTiShi(pre, -1)).size());
        logic.setdzCount(2);
        assertEquals(Arrays.asList(5, 5, 5, 5), values(logic.getTiShi(pre, -1)));
    }

    @Test
    public void hintsListCheapestFirstBombAndRocketLast() {
        // Built without seats, since getAllTiShi only lists options. The four 5s are offered only
        // as a bomb and never split into a single 5.
        DouDiZhuLogic logic = new DouDiZhuLogic(cards.of(6, 8, 5, 5, 5, 5, 16, 17));
        List<List<Integer>> hints = new ArrayList<List<Integer>>();
        for (List<Poker> play : logic.getAllTiShi(cards.of(4))) {
            hints.add(values(play));
        }
        assertEquals(Arrays.asList(Arrays.asList(6), Arrays.asList(8), Arrays.asList(5, 5, 5, 5),
                Arrays.asList(16, 17)), hints);
    }
}
