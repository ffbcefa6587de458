package com.fenleza.rule;

import android.app.Activity;

import com.fenleza.entity.Poker;

public class CardDeckLoader {
    public static Poker[] loadDeck(Activity activity) {
        throw new UnsupportedOperationException("skeleton");
    }
}
