package com.fenleza.rule;

import com.fenleza.entity.Poker;

import java.util.List;

public class CardGrouper {
    public CardGrouper(List<Poker> hand) {
    }

    public void setAscending() {
    }

    public void setDescending() {
    }

    public List<List<Poker>> group(List<Poker> selected) {
        throw new UnsupportedOperationException("skeleton");
    }
}
