package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.util.List;

public class DoudizhuRule {
    public static int checkpai(List<Poker> cards) {
        throw new UnsupportedOperationException("skeleton");
    }

    public static boolean isBigger(List<Poker> cards, List<Poker> precards) {
        throw new UnsupportedOperationException("skeleton");
    }
}
