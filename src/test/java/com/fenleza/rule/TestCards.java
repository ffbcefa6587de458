/*
 * Loads one Robolectric activity and one 54-card deck for each instance, and hands out cards by
 * value through of(). values() turns cards back into sorted values for assertions. JUnit makes a
 * new instance for each test, so the draw counters start fresh in every test.
 */
package com.fenleza.rule;

import android.app.Activity;

import com.fenleza.entity.Poker;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cards for tests, picked by deck index from a deck loaded on a Robolectric activity.
 */
public class TestCards {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final Poker[] deck = CardDeckLoader.loadDeck(activity);
    /**
     * One draw counter for each value, indexed directly by the value, up to 17.
     */
    private final int[] drawn = new int[18];

    /**
     * Returns cards of these values (16 and 17 the jokers); each draw of a value takes the next
     * suit, so up to four draws of a value give four different cards.
     */
    public List<Poker> of(int... values) {
        List<Poker> cards = new ArrayList<Poker>();
        for (int v : values) {
            // Aces (14) and twos (15) become ranks 1 and 2; values 3 to 13 stay as they are.
            int rank = v > 13 ? v - 13 : v;
            // The index is rank - 1 plus 13 for each earlier draw of the value. The second 9 is 8
            // + 13 = 21, and a fifth 9 wraps back to index 8. Jokers 16 and 17 go to 52 and 53.
            cards.add(deck[v >= 16 ? v + 36 : rank - 1 + 13 * (drawn[v]++ % 4)]);
        }
        return cards;
    }

    /**
     * Returns the values of the cards, sorted; empty for null.
     */
    public static List<Integer> values(List<Poker> cards) {
        List<Integer> values = new ArrayList<Integer>();
        if (cards != null) {
            for (Poker card : cards) {
                values.add(card.getValue());
            }
        }
        // Sorting lets tests compare against an ascending list, whatever order the cards came in.
        Collections.sort(values);
        return values;
    }
}
