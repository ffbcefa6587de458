package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.util.List;

public class CallUtil {
    public static int callPoint(List<Poker> cards) {
        throw new UnsupportedOperationException("skeleton");
    }
}
