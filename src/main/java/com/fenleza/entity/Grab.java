/*
 * A plain data holder with no checks; being Serializable lets it be put into a Bundle.
 */
package com.fenleza.entity;

import java.io.Serializable;

/**
 * A computer seat's bid, handed to the game Handler: the points bid and the seat that bids next.
 */
public class Grab implements Serializable {
    private int ratio;
    private int nextOrder;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getNextOrder() {
        return nextOrder;
    }

    public void setNextOrder(int nextOrder) {
        this.nextOrder = nextOrder;
    }
}
