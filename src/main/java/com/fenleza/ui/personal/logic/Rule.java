/*
 * Builds one random deal as a ClientData: three 17-card hands of deck indices 0..53, the three
 * indices left over, and a first bidder.
 */
package com.fenleza.ui.personal.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Deals the cards.
 */
public class Rule {

    private static final Random RANDOM = new Random();

    /**
     * Shuffles the 54 deck indices and deals 17 to each player (names[i] sits at seat i + 1,
     * gender by name), keeps 3 as bottom cards and picks the seat that bids first.
     */
    public static ClientData issueCards(String[] names) {
        List<Integer> deck = new ArrayList<Integer>();
        for (int i = 0; i < 54; i++) {
            deck.add(i);
        }
        Collections.shuffle(deck, RANDOM);
        List<ClientUser> users = new ArrayList<ClientUser>();
        for (int i = 0; i < 3; i++) {
            // Seat i+1 takes shuffled positions i*17 through i*17+16, so seat 2 takes 17..33. The
            // copy keeps each hand independent of the deck list.
            List<Integer> cards = new ArrayList<Integer>(deck.subList(i * 17, i * 17 + 17));
            users.add(new ClientUser(i + 1, names[i], ClientName.WOMEN.contains(names[i]) ? "1" : "0", cards));
        }
        // The last three shuffled positions, 51 to 53.
        List<Integer> bottom = new ArrayList<Integer>(deck.subList(51, 54));
        // nextInt(3) + 1 gives 1, 2 or 3.
        return new ClientData(users, bottom, RANDOM.nextInt(3) + 1);
    }
}
