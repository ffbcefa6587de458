/*
 * Builds one Poker view for each CardType.ID entry and fixes each card's deck index, rank value
 * and face image once.
 */
package com.fenleza.rule;

import android.app.Activity;

import com.fenleza.entity.CardType;
import com.fenleza.entity.Poker;

/**
 * Makes the 54 cards of the deck.
 */
public class CardDeckLoader {

    /**
     * Returns the deck in CardType.ID order: index i is suit i / 13 and rank i % 13 + 1 (ace
     * first), then the small and the big joker. Values run 3..13, 14 for the ace, 15 for the 2,
     * 16 and 17 for the jokers.
     */
    public static Poker[] loadDeck(Activity activity) {
        // The deck size comes from CardType.ID, so the value rule below relies on its 54 entries.
        Poker[] deck = new Poker[CardType.ID.length];
        for (int i = 0; i < deck.length; i++) {
            int rank = i % 13 + 1;
            // An ace or a 2 ranks above the king; jokers 52 and 53 take 16 and 17.
            int value = i >= 52 ? i - 36 : rank <= 2 ? rank + 13 : rank;
            deck[i] = new Poker(activity);
            deck[i].setNumber(i);
            deck[i].setValue(value);
            deck[i].setBitpamResID(CardType.ID[i]);
            deck[i].getPokeImage().setImageResource(CardType.ID[i]);
        }
        return deck;
    }
}
