/*
 * Scores the hand from card counts by value, as DoudizhuRule.counts returns them, and maps the
 * score to a bid.
 */
package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.util.List;

/**
 * Decides a computer player's bid for the landlord.
 */
public class CallUtil {

    /**
     * Returns the bid, 0..3, from the hand's strength: each joker, 2 and bomb adds to it.
     */
    public static int callPoint(List<Poker> cards) {
        int strength = 0;
        int[] count = DoudizhuRule.counts(cards);
        // Every value holding four cards counts as a bomb worth 4, including 2s.
        for (int v = 3; v < count.length; v++) {
            if (count[v] == 4) {
                strength += 4;
            }
        }
        strength += count[15] * 2 + count[DoudizhuRule.SMALL_JOKER] * 3
                + count[DoudizhuRule.BIG_JOKER] * 4;
        // Example: both jokers and one 2 score 3 + 4 + 2 = 9, a bid of 2; adding a bomb raises it
        // to 13, a bid of 3.
        if (strength >= 10) {
            return 3;
        }
        return strength >= 7 ? 2 : strength >= 4 ? 1 : 0;
    }
}
