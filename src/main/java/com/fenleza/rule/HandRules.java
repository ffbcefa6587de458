package com.fenleza.rule;

import com.fenleza.entity.Poker;

import java.util.List;

public class HandRules {
    public static int[] mapIndices(int[] numbers, Poker[] allCards) {
        throw new UnsupportedOperationException("skeleton");
    }

    public static int[] resolveIndices(int[] positions, Poker[] allCards) {
        throw new UnsupportedOperationException("skeleton");
    }

    public static int getCardType(List<Poker> cards) {
        throw new UnsupportedOperationException("skeleton");
    }
}
