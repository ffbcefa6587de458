/*
 * Static helpers over deck indices: sorting looks each index up in allCards to get its card value,
 * and the type check is left entirely to DoudizhuRule.
 */
package com.fenleza.rule;

import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.DoudizhuRule;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders deck indices for display and tells the type of a selection.
 */
public class HandRules {

    /**
     * Returns the deck indices sorted by the value of their cards in allCards, high first; equal
     * values by deck index.
     */
    public static int[] mapIndices(int[] numbers, final Poker[] allCards) {
        // Boxed, because Arrays.sort takes a Comparator only for object arrays.
        Integer[] sorted = new Integer[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            sorted[i] = numbers[i];
        }
        Arrays.sort(sorted, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int byValue = allCards[b].getValue() - allCards[a].getValue();
                // Example: indices 0 (ace, 14), 13 (ace, 14) and 1 (a 2, 15) sort to 1, 0, 13.
                // With values 3..17 and indices up to 53, the subtractions stay small.
                return byValue != 0 ? byValue : a - b;
            }
        });
        int[] result = new int[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            result[i] = sorted[i];
        }
        return result;
    }

    /**
     * Returns the selected card numbers (deck indices) ordered as mapIndices does.
     */
    public static int[] resolveIndices(int[] positions, Poker[] allCards) {
        // The same sort, so positions must already be deck indices into allCards.
        return mapIndices(positions, allCards);
    }

    /**
     * Returns the type code of the cards, as DoudizhuRule.checkpai does.
     */
    public static int getCardType(List<Poker> cards) {
        return DoudizhuRule.checkpai(cards);
    }
}
