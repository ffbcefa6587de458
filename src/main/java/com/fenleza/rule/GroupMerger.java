package com.fenleza.rule;

import com.fenleza.entity.Poker;

import java.util.List;

public class GroupMerger {
    public List<List<Poker>> merge(List<List<Poker>> first, List<List<Poker>> second) {
        throw new UnsupportedOperationException("skeleton");
    }
}
