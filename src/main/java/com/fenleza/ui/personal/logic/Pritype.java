/*
 * A mutable holder for one card type code, changed only through setType and starting at -1.
 */
package com.fenleza.ui.personal.logic;

/**
 * The card type a computer seat last had to answer; -1 when nothing is to be beaten.
 */
public class Pritype {
    private int type = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
