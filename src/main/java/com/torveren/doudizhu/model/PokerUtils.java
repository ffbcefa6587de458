/*
 * Static helpers for card objects and debug logs. They free card lists and arrays, write card
 * values or integer lists to GameLog under the tag "ClassicalActivity", and turn seat positions
 * and card values into readable names.
 */
package com.torveren.doudizhu.model;

import com.aigame.debuglog.GameLog;
import com.fenleza.entity.Poker;

import java.util.List;

public class PokerUtils {
    private final static String TAG = "ClassicalActivity";

    /**
     * Calls onDestory on every non-null card, then empties the list so it no longer holds the
     * destroyed cards; a null list is ignored.
     */
    public static void destroyCards(List<Poker> cards) {
        if (cards != null) {
            for (Poker card : cards) {
                if (card != null) {
                    card.onDestory();
                }
            }
            cards.clear();
        }
    }

    /**
     * Does the same per-card cleanup as destroyCards, but the array keeps its references because
     * an array cannot be cleared.
     */
    public static void destroyCardArray(Poker[] cards){
        if (cards!=null) {
            for (Poker card : cards) {
                if (card != null) {
                    card.onDestory();
                }
            }
        }
    }

    public static void logPlayedCards(String name, List<Poker> cards) {
        StringBuilder builder = new StringBuilder();
        if (cards != null) {
            // Values are joined with a trailing space, so cards 3 and 14 log as "3 14 ", and a
            // null list logs only the name.
            for (Poker card : cards) {
                builder.append(card.getValue());
                builder.append(" ");
            }
        }
        GameLog.log(TAG, name + "出牌：" + builder.toString());
    }

    /**
     * Only 0, 1 and -1 have names; any other position gives "default" followed by the number, such
     * as "default2".
     */
    public static String seatName(int position) {
        switch (position){
            case 0:
                return "player1";
            case 1:
                return "player2";
            case -1:
                return "player3";
        }

        return "default"+position;
    }

    public static void logValues(String name, List<Integer> values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            builder.append(values.get(i));
            builder.append("\t");
        }
        GameLog.info(TAG, name + ":" + builder.toString());
    }

    private static final String[] VALUE_NAMES = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q",
            "K", "A", "2", "小王", "大王"};

    /**
     * The name a player reads for a card value 3..17, for example 14 gives "A" and 17 "大王".
     */
    public static String valueName(int value) {
        // The index is value minus 3, so 10 reads index 7 ("10"); a value outside 3..17 falls
        // outside the 15-entry array and throws.
        return VALUE_NAMES[value - 3];
    }

}
