/*
 * Robolectric tests of dealing, seat names and opening bids. The deal test takes three names from
 * ClientName, deals with Rule.issueCards and checks that every card index lands exactly once. The
 * gender test repeats random deals, and the bid test feeds hands from TestCards to
 * CallUtil.callPoint.
 */
package com.fenleza.ui.personal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenleza.rule.TestCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DealAndCallTest {

    private final TestCards cards = new TestCards();

    @Test
    public void dealsSeventeenEachAndThreeBottomCardsOfOneDeck() {
        String[] names = ClientName.generatePlayerName(cards.activity);
        assertEquals(3, new HashSet<String>(Arrays.asList(names)).size());
        ClientData data = Rule.issueCards(names);
        // The set starts with the bottom cards and gains each player's 17. It ends with 3 + 51 =
        // 54 entries and must equal the 54 deck indices, so no card can have been dealt twice.
        Set<Integer> dealt = new HashSet<Integer>(data.getBottomCards());
        assertEquals(3, data.getBottomCards().size());
        for (int i = 0; i < 3; i++) {
            ClientUser user = data.getUsers().get(i);
            // Seats are numbered 1 to 3 in list order, and each takes the name at the same
            // position.
            assertEquals(i + 1, user.getOrder());
            assertEquals(names[i], user.getName());
            assertEquals(17, user.getCards().size());
            dealt.addAll(user.getCards());
        }
        Set<Integer> deck = new HashSet<Integer>();
        for (int i = 0; i < 54; i++) {
            deck.add(i);
        }
        assertEquals(deck, dealt);
        assertTrue(data.getMasterStart() >= 1 && data.getMasterStart() <= 3);
    }

    @Test
    public void eachSeatsGenderAndSoItsVoiceFollowItsName() {
        List<String> women = Arrays.asList("小芳", "阿珍", "小美");
        // Twenty deals give the random name draw many chances to produce both kinds of name.
        for (int deal = 0; deal < 20; deal++) {
            for (ClientUser user : Rule.issueCards(ClientName.generatePlayerName(cards.activity)).getUsers()) {
                // The gender is the string "1" for the three listed names and "0" for any other
                // name.
                assertEquals(user.getName(), women.contains(user.getName()) ? "1" : "0", user.getGender());
            }
        }
    }

    @Test
    public void bidsMoreForAStrongHand() {
        // Both jokers, four 2s and two aces bid the top value of 3; a plain straight from 3 to ace
        // bids 0.
        assertEquals(3, CallUtil.callPoint(cards.of(16, 17, 15, 15, 15, 15, 14, 14, 3, 4)));
        assertEquals(0, CallUtil.callPoint(cards.of(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14)));
    }
}
