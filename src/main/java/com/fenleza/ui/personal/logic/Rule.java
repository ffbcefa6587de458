package com.fenleza.ui.personal.logic;

public class Rule {
    public static ClientData issueCards(String[] names) {
        throw new UnsupportedOperationException("skeleton");
    }
}
