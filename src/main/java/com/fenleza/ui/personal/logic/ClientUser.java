/*
 * A data holder for one player of a deal; only the bid changes after construction, and it stays 0
 * until setCallPoint is called.
 */
package com.fenleza.ui.personal.logic;

import java.util.List;

/**
 * A player of one deal: seat, name, gender ("0" man, "1" woman), dealt cards (deck indices) and
 * bid.
 */
public class ClientUser {
    private final int order;
    private final String name;
    /**
     * Nothing here checks that gender is "0" or "1".
     */
    private final String gender;
    private final List<Integer> cards;
    private int callPoint;

    public ClientUser(int order, String name, String gender, List<Integer> cards) {
        this.order = order;
        this.name = name;
        this.gender = gender;
        // The card list is kept as passed, not copied.
        this.cards = cards;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public List<Integer> getCards() {
        return cards;
    }

    public int getCallPoint() {
        return callPoint;
    }

    public void setCallPoint(int callPoint) {
        this.callPoint = callPoint;
    }
}
