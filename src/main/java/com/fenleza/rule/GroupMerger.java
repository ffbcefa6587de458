/*
 * Keeps every group of the first pass and adds a group of the second pass only when its values are
 * new, comparing values as sets and ignoring suits and counts.
 */
package com.fenleza.rule;

import com.fenleza.entity.Poker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Joins the groups found by two CardGrouper passes.
 */
public class GroupMerger {

    /**
     * Returns first's groups, then those of second whose set of values no group of first has.
     */
    public List<List<Poker>> merge(List<List<Poker>> first, List<List<Poker>> second) {
        // A new list, so the caller's first list is left unchanged.
        List<List<Poker>> merged = new ArrayList<List<Poker>>(first);
        List<Set<Integer>> seen = new ArrayList<Set<Integer>>();
        for (List<Poker> group : first) {
            seen.add(values(group));
        }
        for (List<Poker> group : second) {
            // Sets ignore counts: a pair of 5s and a three of 5s are both {5}, so the later one is
            // dropped. Groups of second are not checked against each other.
            if (!seen.contains(values(group))) {
                merged.add(group);
            }
        }
        return merged;
    }

    private static Set<Integer> values(List<Poker> group) {
        Set<Integer> values = new HashSet<Integer>();
        for (Poker card : group) {
            values.add(card.getValue());
        }
        return values;
    }
}
