/*
 * Classifies a set of Poker cards by counting how many cards share each value, then matching the
 * total size and that count pattern against each hand type in a fixed order. analyse produces the
 * pair {type, main value}; checkpai returns only the type, and isBigger compares two such pairs.
 * runTop finds runs of consecutive values, which straights, consecutive pairs and planes need.
 * Card values run from 3 to 17, and the jokers are 16 and 17.
 */
package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.util.List;

/**
 * Tells the type of a hand and whether one play beats another.
 */
public class DoudizhuRule {

    /**
     * Type codes, as PlayAnimator plays their effects; 0 is no valid hand.
     */
    public static final int SINGLE = 1, PAIR = 2, THREE = 3, THREE_ONE = 4, THREE_PAIR = 5,
            BOMB = 6, FOUR_TWO = 7, FOUR_TWO_PAIRS = 8, STRAIGHT = 9, PLANE = 10,
            PLANE_SINGLES = 11, PLANE_PAIRS = 12, ROCKET = 13, PAIRS = 14;
    /**
     * The highest value a straight, consecutive pairs or a plane may reach: the ace.
     */
    static final int RUN_TOP = 14;
    /**
     * counts sizes its array to BIG_JOKER + 1, so a card value above 17 would fall outside it and
     * throw.
     */
    static final int SMALL_JOKER = 16, BIG_JOKER = 17;

    /**
     * Returns the type code of the cards, 0 when they make no valid hand.
     */
    public static int checkpai(List<Poker> cards) {
        return analyse(cards)[0];
    }

    /**
     * True when cards make a valid hand that beats precards: same type and length with a higher
     * main value, a bomb over a non-bomb or a lower bomb, the rocket over all. Anything valid beats
     * nothing (precards null, empty or no valid hand).
     */
    public static boolean isBigger(List<Poker> cards, List<Poker> precards) {
        int[] mine = analyse(cards);
        int[] theirs = analyse(precards);
        if (mine[0] == 0) {
            return false;
        }
        // theirs is tested before precards.size() is called, so a null precards never reaches the
        // size call on the last line.
        if (theirs[0] == 0 || mine[0] == ROCKET) {
            return true;
        }
        if (theirs[0] == ROCKET) {
            return false;
        }
        // A bomb against a bomb falls through to the last line and is decided by main value: a
        // bomb of 9s (main 9) beats a bomb of 5s.
        if (mine[0] == BOMB && theirs[0] != BOMB) {
            return true;
        }
        // The lengths must match too. A straight 4..8 (main 8) beats 3..7 (main 7), but it cannot
        // answer a six-card straight.
        return mine[0] == theirs[0] && cards.size() == precards.size() && mine[1] > theirs[1];
    }

    /**
     * Counts the cards of each value, indexed by value (3..17).
     */
    static int[] counts(List<Poker> cards) {
        int[] count = new int[BIG_JOKER + 1];
        for (Poker card : cards) {
            // A card's value is its index in the array directly.
            count[card.getValue()]++;
        }
        return count;
    }

    /**
     * Returns {type, main value}: the main value is that of the single, pair, three or four part,
     * or the top of a run. {0, 0} when the cards make no valid hand.
     */
    static int[] analyse(List<Poker> cards) {
        int size = cards == null ? 0 : cards.size();
        if (size == 0) {
            return new int[]{0, 0};
        }
        int[] count = counts(cards);
        // withCount[c]: how many values hold c cards; highest[c]: the highest of them.
        int[] withCount = new int[5];
        int[] highest = new int[5];
        // Values run in ascending order, so highest[c] ends on the largest value holding c cards;
        // withCount[0] also counts the empty values, and only indices 1 to 4 are read.
        for (int v = 3; v <= BIG_JOKER; v++) {
            withCount[count[v]]++;
            highest[count[v]] = v;
        }
        // This is checked before the size <= 4 branch, because two jokers are two different values
        // and would never pass as a pair.
        if (size == 2 && count[SMALL_JOKER] == 1 && count[BIG_JOKER] == 1) {
            return new int[]{ROCKET, BIG_JOKER};
        }
        int type = 0;
        int main = 0;
        // Type codes 1 to 3 equal the sizes of SINGLE, PAIR and THREE, so size serves as the type;
        // four equal cards become BOMB instead. Three 7s give withCount[3] = 1, so the result is
        // {3, 7}. Branches are tried in order, and the first match wins.
        if (size <= 4 && withCount[size] == 1) {
            type = size == 4 ? BOMB : size;
            main = highest[size];
        } else if (size == 4 && withCount[3] == 1) {
            // Four cards with exactly one triple; the fourth card can be any other value.
            type = THREE_ONE;
            main = highest[3];
        } else if (size == 5 && withCount[3] == 1 && withCount[2] == 1) {
            type = THREE_PAIR;
            main = highest[3];
        } else if (size == 6 && withCount[4] == 1) {
            // Four of a kind plus any two other cards, either a pair or two singles.
            type = FOUR_TWO;
            main = highest[4];
        } else if (size == 8 && withCount[4] == 1 && withCount[2] == 2) {
            type = FOUR_TWO_PAIRS;
            main = highest[4];
        } else if (size >= 5 && runTop(count, 1, size) > 0) {
            // A run of size values, each holding at least one card among size cards, means each
            // holds exactly one. Cards 3,4,5,6,7 give {STRAIGHT, 7}.
            type = STRAIGHT;
            main = runTop(count, 1, size);
        } else if (size >= 6 && withCount[2] * 2 == size && runTop(count, 2, size / 2) > 0) {
            type = PAIRS;
            main = runTop(count, 2, size / 2);
        } else if (size >= 6 && withCount[3] * 3 == size && runTop(count, 3, size / 3) > 0) {
            type = PLANE;
            main = runTop(count, 3, size / 3);
        } else if (size >= 8 && size % 4 == 0 && runTop(count, 3, size / 4) > 0) {
            // The triples must form a run of size/4 values. For example, 555666 with a 3 and a 9
            // gives a run of two triples topped by 6.
            type = PLANE_SINGLES;
            main = runTop(count, 3, size / 4);
        } else if (size >= 10 && size % 5 == 0 && withCount[3] == size / 5
                && withCount[2] == size / 5 && runTop(count, 3, size / 5) > 0) {
            // Cards 777888 with 33 and 44 give withCount[3] = 2 and withCount[2] = 2, and
            // runTop(count, 3, 2) returns 8.
            type = PLANE_PAIRS;
            main = runTop(count, 3, size / 5);
        }
        return new int[]{type, main};
    }

    /**
     * Returns the top of the highest run of n consecutive values (up to the ace) that hold at
     * least width cards each, 0 when there is none.
     */
    static int runTop(int[] count, int width, int n) {
        // length counts consecutive qualifying values, and top is the last value that ends a
        // long-enough run.
        int length = 0;
        int top = 0;
        // Values above RUN_TOP never join a run.
        for (int v = 3; v <= RUN_TOP; v++) {
            // A value with too few cards resets the run. With values 3..8 each present and n = 5,
            // length reaches 5 at 7 and 6 at 8, so a longer run reports its highest value, 8.
            length = count[v] >= width ? length + 1 : 0;
            if (length >= n) {
                top = v;
            }
        }
        return top;
    }
}
