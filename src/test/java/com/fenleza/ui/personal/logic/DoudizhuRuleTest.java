/*
 * Robolectric tests of how hands are classified and compared. Each row of the first test starts
 * with the expected type code, followed by card values. Both DoudizhuRule.checkpai and
 * HandRules.getCardType must return that code, invalid hands must get 0, and isBigger is tested
 * through the beats helper.
 */
package com.fenleza.ui.personal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenleza.entity.Poker;
import com.fenleza.rule.HandRules;
import com.fenleza.rule.TestCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DoudizhuRuleTest {

    private final TestCards cards = new TestCards();

    @Test
    public void recognisesEveryType() {
        // Codes by example: 1 single, 2 pair, 3 trio, 4 and 5 trio with a single or a pair, 6
        // bomb, 7 and 8 four with two singles or two pairs, 9 straight. Codes 10 to 12 are planes
        // alone, with singles or with pairs, 13 is the two jokers and 14 is consecutive pairs.
        int[][] rows = {
                {1, 3}, {2, 5, 5}, {3, 6, 6, 6}, {4, 6, 6, 6, 3}, {5, 6, 6, 6, 3, 3},
                {6, 9, 9, 9, 9}, {7, 9, 9, 9, 9, 3, 4}, {8, 9, 9, 9, 9, 3, 3, 4, 4},
                {9, 10, 11, 12, 13, 14}, {10, 5, 5, 5, 6, 6, 6}, {11, 5, 5, 5, 6, 6, 6, 3, 9},
                {12, 5, 5, 5, 6, 6, 6, 3, 3, 9, 9}, {13, 16, 17}, {14, 3, 3, 4, 4, 5, 5}};
        for (int[] row : rows) {
            int[] values = Arrays.copyOfRange(row, 1, row.length);
            String name = Arrays.toString(values);
            assertEquals(name, row[0], DoudizhuRule.checkpai(cards.of(values)));
            assertEquals(name, row[0], HandRules.getCardType(cards.of(values)));
        }
    }

    @Test
    public void refusesInvalidHands() {
        assertEquals(0, DoudizhuRule.checkpai(null));
        assertEquals(0, DoudizhuRule.checkpai(new ArrayList<Poker>()));
        // Rejected: unmatched singles, only two pairs, a four-card run, runs and pair chains that
        // reach the 2, a plane of aces and 2s, a plane or a four with the wrong extra cards, and a
        // 2 with a joker.
        int[][] invalid = {
                {3, 4}, {3, 3, 4, 4}, {3, 4, 5, 6}, {11, 12, 13, 14, 15}, {13, 13, 14, 14, 15, 15},
                {14, 14, 14, 15, 15, 15}, {5, 5, 5, 6, 6, 6, 3}, {9, 9, 9, 9, 3},
                {9, 9, 9, 9, 3, 3, 4}, {9, 9, 9, 9, 3, 3, 4, 5}, {15, 16}};
        for (int[] values : invalid) {
            assertEquals(Arrays.toString(values), 0, DoudizhuRule.checkpai(cards.of(values)));
        }
    }

    @Test
    public void beatingRules() {
        // With the same type and length, the higher run wins and a lower single loses.
        assertTrue(beats(new int[]{4, 5, 6, 7, 8}, new int[]{3, 4, 5, 6, 7}));
        assertFalse(beats(new int[]{3}, new int[]{4}));
        // Planes compare by their trios, so the aces added to the lower plane do not help it.
        assertTrue(beats(new int[]{7, 7, 7, 8, 8, 8, 3, 3}, new int[]{5, 5, 5, 6, 6, 6, 14, 14}));
        // Runs of different lengths never beat each other, and a pair never beats a single.
        assertFalse(beats(new int[]{4, 5, 6, 7, 8, 9}, new int[]{3, 4, 5, 6, 7}));
        assertFalse(beats(new int[]{9, 9}, new int[]{5}));
        // A bomb beats any hand that is not a bomb, bombs compare by rank, and the two jokers beat
        // even four 2s.
        assertTrue(beats(new int[]{3, 3, 3, 3}, new int[]{10, 11, 12, 13, 14}));
        assertTrue(beats(new int[]{9, 9, 9, 9}, new int[]{4, 4, 4, 4}));
        assertFalse(beats(new int[]{4, 4, 4, 4}, new int[]{9, 9, 9, 9}));
        assertTrue(beats(new int[]{16, 17}, new int[]{15, 15, 15, 15}));
        assertFalse(beats(new int[]{15, 15, 15, 15}, new int[]{16, 17}));
        // With no previous play any valid hand goes; 3 4 is not a hand, so it loses even against
        // an empty play.
        assertTrue(DoudizhuRule.isBigger(cards.of(3), null));
        assertFalse(DoudizhuRule.isBigger(cards.of(3, 4), new ArrayList<Poker>()));
    }

    private boolean beats(int[] mine, int[] theirs) {
        return DoudizhuRule.isBigger(cards.of(mine), cards.of(theirs));
    }
}
