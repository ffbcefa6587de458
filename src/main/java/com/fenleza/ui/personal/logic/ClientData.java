/*
 * An immutable holder of references for one deal. The lists are kept as passed, not copied, so
 * later changes by the caller show through.
 */
package com.fenleza.ui.personal.logic;

import java.util.List;

/**
 * One deal: the three players (index 0 is seat 1, this player), the three bottom cards (deck
 * indices) and the seat that bids first.
 */
public class ClientData {
    private final List<ClientUser> users;
    private final List<Integer> bottomCards;
    private final int masterStart;

    /**
     * No checks are made: null or short lists are stored as given.
     */
    public ClientData(List<ClientUser> users, List<Integer> bottomCards, int masterStart) {
        this.users = users;
        this.bottomCards = bottomCards;
        this.masterStart = masterStart;
    }

    public List<ClientUser> getUsers() {
        return users;
    }

    public List<Integer> getBottomCards() {
        return bottomCards;
    }

    public int getMasterStart() {
        return masterStart;
    }
}
