/*
 * Each call builds a value-to-cards map of the selected cards that are still in hand. Each kind of
 * search copies that map, so different kinds may reuse the same cards while one kind never does.
 * setAscending and setDescending only change the order in which runs and sets are built. Two
 * passes over one selection can therefore give different runs, and GroupMerger joins them.
 */
package com.fenleza.rule;

import com.fenleza.entity.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the playable groups among the cards a finger slid over: consecutive pairs, straights,
 * threes and pairs.
 */
public class CardGrouper {

    /**
     * Runs span 3 to 14 (the ace), so 2s and jokers never join a run.
     */
    private static final int LOWEST = 3, RUN_TOP = 14;

    private final List<Poker> hand;
    /**
     * Read by addRuns and addSets on every group call; the grouper keeps no other state between
     * calls.
     */
    private boolean ascending = true;

    /**
     * Only cards still in hand are grouped.
     */
    public CardGrouper(List<Poker> hand) {
        this.hand = hand;
    }

    /**
     * Runs are built from the lowest value upward (the default).
     */
    public void setAscending() {
        ascending = true;
    }

    /**
     * Runs are built from the highest value downward.
     */
    public void setDescending() {
        ascending = false;
    }

    /**
     * Returns the groups found in selected, in this order: consecutive pairs (3+), straights (5+),
     * threes, pairs. A card joins at most one run of each kind; an empty list when nothing
     * groups.
     */
    public List<List<Poker>> group(List<Poker> selected) {
        // A TreeMap so values come out in ascending order; cards no longer in hand are dropped.
        Map<Integer, List<Poker>> byValue = new TreeMap<Integer, List<Poker>>();
        for (Poker card : selected) {
            if (hand.contains(card)) {
                if (!byValue.containsKey(card.getValue())) {
                    byValue.put(card.getValue(), new ArrayList<Poker>());
                }
                byValue.get(card.getValue()).add(card);
            }
        }
        List<List<Poker>> groups = new ArrayList<List<Poker>>();
        // Runs come before sets: widths 2 and 3 with minimum lengths 3 and 5.
        addRuns(groups, byValue, 2, 3);
        addRuns(groups, byValue, 1, 5);
        addSets(groups, byValue, 3);
        addSets(groups, byValue, 2);
        return groups;
    }

    /**
     * Adds the cards of each value, in this grouper's direction: for a three every value with
     * three or more cards (all four of a four), for a pair those with exactly two.
     */
    private void addSets(List<List<Poker>> groups, Map<Integer, List<Poker>> byValue, int width) {
        List<Integer> values = new ArrayList<Integer>(byValue.keySet());
        if (!ascending) {
            Collections.reverse(values);
        }
        for (int v : values) {
            List<Poker> same = byValue.get(v);
            // Example: four 7s give one three holding all four cards and no pair; exactly three 7s
            // give a three, and exactly two give a pair.
            if (same.size() == width || width == 3 && same.size() > 3) {
                groups.add(new ArrayList<Poker>(same));
            }
        }
    }

    /**
     * Adds each run of at least minLength values (up to the ace) holding width cards apiece,
     * built in this grouper's direction; a card once in a run is not used again by another.
     */
    private void addRuns(List<List<Poker>> groups, Map<Integer, List<Poker>> byValue,
                         int width, int minLength) {
        // Copied into queues so that taking cards for runs never changes byValue, which the next
        // pass reads.
        Map<Integer, LinkedList<Poker>> left = new TreeMap<Integer, LinkedList<Poker>>();
        for (Map.Entry<Integer, List<Poker>> entry : byValue.entrySet()) {
            left.put(entry.getKey(), new LinkedList<Poker>(entry.getValue()));
        }
        int step = ascending ? 1 : -1;
        int start = ascending ? LOWEST : RUN_TOP;
        while (start >= LOWEST && start <= RUN_TOP) {
            int end = start;
            // end stops at the first value that is outside 3..14, missing, or holding fewer than
            // width cards, and end itself is not part of the run.
            while (end >= LOWEST && end <= RUN_TOP && left.containsKey(end)
                    && left.get(end).size() >= width) {
                end += step;
            }
            // |end - start| is the run's length in values; for example, ascending from 3 with end
            // 9 covers six values, 3..8.
            if (Math.abs(end - start) >= minLength) {
                List<Poker> run = new ArrayList<Poker>();
                for (int v = start; v != end; v += step) {
                    for (int i = 0; i < width; i++) {
                        // removeFirst uses up the cards, so a card is in at most one run of this
                        // pass.
                        run.add(left.get(v).removeFirst());
                    }
                }
                // start does not move after a run, so the same start is tried again: two of each
                // of 3..7 with width 1 give two straights 3..7.
                groups.add(run);
            } else {
                // No run long enough starts here. A value emptied by earlier runs keeps its key
                // with size 0, so it ends later runs too.
                start += step;
            }
        }
    }
}
