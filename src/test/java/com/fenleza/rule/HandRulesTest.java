/*
 * Robolectric tests of the deck loader, of HandRules ordering and of ClassicGameState's slide
 * selection, all on a deck from TestCards. The slide test puts chosen deck indices into the hand
 * with slideOver, asks isPlayable about one card, and uses assertRaised to check which cards ended
 * up raised. Each check runs against the hand as the previous call left it.
 */
package com.fenleza.rule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.fenleza.common.util.DisplayHelper;
import com.fenleza.entity.CardType;
import com.fenleza.entity.Poker;
import com.torveren.doudizhu.classic.model.ClassicGameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandRulesTest {

    private final TestCards cards = new TestCards();

    @Test
    public void loadDeckGivesEachIndexItsValueAndFace() {
        Poker[] deck = cards.deck;
        assertEquals(54, deck.length);
        // Pairs of deck index and value: within a suit of 13, index 0 has value 14, index 1 has 15
        // and indices 2 to 12 have 3 to 13. Index 13 starts the next suit at 14, and the jokers 52
        // and 53 have 16 and 17.
        int[][] expected = {{0, 14}, {1, 15}, {2, 3}, {12, 13}, {13, 14}, {51, 13}, {52, 16},
                {53, 17}};
        for (int[] e : expected) {
            assertEquals("index " + e[0], e[1], deck[e[0]].getValue());
        }
        for (int i = 0; i < deck.length; i++) {
            // Every card's number is its own deck index, which the other tests rely on when they
            // name cards by index.
            assertEquals(i, deck[i].getNumber());
            assertEquals(CardType.ID[i], deck[i].getBitpamResID());
            assertNotNull(deck[i].getPokeImage().getDrawable());
        }
    }

    @Test
    public void mapIndicesSortsHighFirstTiesByIndex() {
        // Indices 2, 53, 14, 1, 0 have values 3, 17, 15, 15, 14. Highest first gives 53, then the
        // tied 15s with 1 before 14, then 0 and 2.
        assertArrayEquals(new int[]{53, 1, 14, 0, 2},
                HandRules.mapIndices(new int[]{2, 53, 14, 1, 0}, cards.deck));
    }

    @Test
    public void slidingRaisesTheStraightPairThreeOrFourHoldingTheTappedCard() {
        ClassicGameState state = new ClassicGameState(cards.activity, null,
                DisplayHelper.getInstance());
        state.initDeck();
        Poker[] all = state.getAllCards();
        // 3 4 5 6 7 9 9 K K in hand; the finger slides over all but the kings.
        List<Poker> hand = slideOver(state, new int[]{2, 3, 4, 5, 6, 8, 21, 12, 25}, 7);

        // Indices 8 and 21 are both 9s, so asking about one 9 raises that pair and nothing else.
        assertTrue(state.isPlayable(all[21]));
        assertRaised(hand, 8, 21);
        // Asking about the 5 then raises the run 3 to 7, and the exact count in assertRaised shows
        // that the pair was lowered again.
        assertTrue(state.isPlayable(all[4]));
        assertRaised(hand, 2, 3, 4, 5, 6);
        // The kings are outside the first seven slid-over indices, so they are not playable.
        assertFalse(state.isPlayable(all[12]));

        // 8 8 8 8 J J J, all slid over: the four 8s, or the three jacks.
        hand = slideOver(state, new int[]{7, 20, 33, 46, 10, 23, 36}, 7);
        // Indices 7, 20, 33 and 46 are the four 8s; 10, 23 and 36 are the three jacks.
        assertTrue(state.isPlayable(all[20]));
        assertRaised(hand, 7, 20, 33, 46);
        assertTrue(state.isPlayable(all[23]));
        assertRaised(hand, 10, 23, 36);
    }

    /**
     * Puts these deck indices in hand, all lowered, and slides over the first count of them.
     */
    private static List<Poker> slideOver(ClassicGameState state, int[] numbers, int count) {
        List<Poker> hand = state.indicesToPokers(numbers);
        for (Poker card : hand) {
            // Every card gets its own new layout params and starts lowered, so each call begins
            // from the same state.
            card.params = new RelativeLayout.LayoutParams(10, 10);
            card.ischeck = false;
        }
        state.setMyCards(hand);
        // Only the first count indices become the slide path: with a count of 7 and nine cards,
        // the last two are left out.
        state.setCardPositions(Arrays.copyOf(numbers, count));
        return hand;
    }

    private static void assertRaised(List<Poker> hand, int... numbers) {
        int raised = 0;
        for (Poker card : hand) {
            raised += card.ischeck ? 1 : 0;
        }
        assertEquals(numbers.length, raised);
        // All raised cards were counted first, so requiring each listed number to be raised means
        // exactly the listed cards are raised.
        for (int number : numbers) {
            for (Poker card : hand) {
                assertTrue(card.getNumber() != number || card.ischeck);
            }
        }
    }
}
