/*
 * A computer seat keeps its own copy of its hand and builds every candidate play from it by card
 * value. DoudizhuRule's checkpai, analyse and isBigger decide types and which play beats which.
 * getAllTiShi lists the candidates in order of cost, and getTiShi picks one using the seat numbers
 * and the opponents' card counts, which the caller must set beforehand. Play must be called after
 * each of the seat's own plays so that later choices see the smaller hand. Bombs are never split,
 * and the two jokers are only ever played together as the rocket.
 */
package com.fenleza.ui.personal.logic;

import static com.fenleza.ui.personal.logic.DoudizhuRule.*;

import com.fenleza.entity.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A computer player: holds its hand and chooses what to play from it.
 */
public class DouDiZhuLogic {

    /**
     * The types tried when leading; four with two is left out, so bombs stay whole.
     */
    private static final int[] LEAD_TYPES = {SINGLE, PAIR, THREE, THREE_ONE, THREE_PAIR,
            STRAIGHT, PAIRS, PLANE, PLANE_SINGLES, PLANE_PAIRS};
    /**
     * The most values a run can span: 3 to the ace.
     */
    private static final int LONGEST_RUN = 12;
    /**
     * A card count no hand reaches, kept until PlayHandler tells the real one.
     */
    private static final int UNKNOWN_COUNT = 21;

    /**
     * Cards the other seats have played; PlayHandler adds to it.
     */
    public List<Poker> allPlayedPoker = new ArrayList<Poker>();

    /**
     * A private copy, so Play never changes the caller's list; a null hand starts empty.
     */
    private final List<Poker> hand;
    /**
     * Seat numbers of the landlord, of this seat, and of the seat whose play is to be beaten; each
     * is 0 until set.
     */
    private int dzorder, myorder, preorder;
    /**
     * Cards left to the landlord and to the other opponent; at 21 until set, which keeps bombs in
     * hand.
     */
    private int dzCount = UNKNOWN_COUNT, otherCount = UNKNOWN_COUNT;

    public DouDiZhuLogic(List<Poker> hand) {
        this.hand = hand == null ? new ArrayList<Poker>() : new ArrayList<Poker>(hand);
    }

    /**
     * Returns the cards to play against cards, or an empty list to pass. With nothing to beat
     * (cards null, empty or no valid hand) it leads. It lets a partner's play stand, and bombs
     * only to win or to stop an opponent about to go out. type is not read: the cards tell their
     * own type.
     */
    public List<Poker> getTiShi(List<Poker> cards, int type) {
        List<Poker> pass = new ArrayList<Poker>();
        List<List<Poker>> plays = getAllTiShi(cards);
        // When the cards form no valid hand this is a lead, and the first candidate is played.
        if (plays.isEmpty() || checkpai(cards) == 0) {
            return plays.isEmpty() ? pass : plays.get(0);
        }
        // A play that empties the hand wins, so it is chosen before the partner and bomb checks.
        for (List<Poker> play : plays) {
            if (play.size() == hand.size()) {
                return play;
            }
        }
        List<Poker> cheapest = plays.get(0);
        // True when the cards to beat came from the other farmer and this seat is a farmer too;
        // the seat then passes.
        boolean partnerPlayed = preorder > 0 && preorder != myorder && preorder != dzorder
                && myorder != dzorder;
        boolean bomb = checkpai(cheapest) == BOMB || checkpai(cheapest) == ROCKET;
        // As landlord the count to watch is otherCount; as a farmer it is dzCount.
        int threat = myorder == dzorder ? otherCount : dzCount;
        // Example: a farmer whose cheapest answer is a bomb plays it only when the landlord has 2
        // or fewer cards; at the unset 21 it passes.
        return partnerPlayed || bomb && threat > 2 ? pass : cheapest;
    }

    /**
     * Returns every distinct play from the hand that beats cards, cheapest first and bombs and
     * the rocket last. With nothing to beat: the whole hand if it is one play, then the leads that
     * start lowest, longer ones first.
     */
    public List<List<Poker>> getAllTiShi(List<Poker> cards) {
        // Keyed by sorted values, so plays with the same values in other suits are kept once, as
        // the first one found; insertion order is the order returned.
        Map<String, List<Poker>> plays = new LinkedHashMap<String, List<Poker>>();
        int[] shape = analyse(cards);
        if (shape[0] == 0) {
            if (checkpai(hand) != 0) {
                add(plays, new ArrayList<Poker>(hand));
            }
            TreeMap<Integer, List<List<Poker>>> byStart = new TreeMap<Integer, List<List<Poker>>>();
            for (int type : LEAD_TYPES) {
                for (int n = 1; n <= LONGEST_RUN; n++) {
                    for (List<Poker> play : build(type, n)) {
                        // The value at index 1 less n - 1 is where the main part starts. A
                        // straight 3..7 (n = 5, top 7) starts at 3, and its key 96 - 5 = 91 sorts
                        // before a single 3 at 95.
                        int start = analyse(play)[1] - n + 1;
                        // Lower start first; at one start more cards first (never 32 of them).
                        int key = start * 32 - play.size();
                        if (!byStart.containsKey(key)) {
                            byStart.put(key, new ArrayList<List<Poker>>());
                        }
                        byStart.get(key).add(play);
                    }
                }
            }
            for (List<List<Poker>> leads : byStart.values()) {
                // null as the cards to beat marks these as leads.
                addBeating(plays, leads, null);
            }
        } else if (shape[0] != BOMB && shape[0] != ROCKET) {
            // Only the same type is tried, with a main part as long as that of the cards: a plane
            // with singles of 8 cards spans 8 / 4 = 2 values. A bomb or rocket to beat is answered
            // only by the two calls below.
            addBeating(plays, build(shape[0], runLength(shape[0], cards.size())), cards);
        }
        // Bombs, then the rocket, always come last, whether leading or beating.
        addBeating(plays, build(BOMB, 1), cards);
        addBeating(plays, build(ROCKET, 1), cards);
        return new ArrayList<List<Poker>>(plays.values());
    }

    /**
     * Takes the played cards out of the hand.
     */
    public void Play(List<Poker> cards) {
        // Cards are matched as the same Poker objects, since Poker keeps View's equals.
        hand.removeAll(cards);
    }

    public int getPokerNum() {
        return hand.size();
    }

    public void setDzorder(int dzorder) {
        this.dzorder = dzorder;
    }

    public int getDzorder() {
        return dzorder;
    }

    public void setMyorder(int myorder) {
        this.myorder = myorder;
    }

    public void setPreorder(int preorder) {
        this.preorder = preorder;
    }

    public void setdzCount(int dzCount) {
        this.dzCount = dzCount;
    }

    public void setotherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    /**
     * Adds the plays that beat cards, once for each set of values.
     */
    private static void addBeating(Map<String, List<Poker>> plays, List<List<Poker>> candidates,
                                   List<Poker> cards) {
        for (List<Poker> play : candidates) {
            if (isBigger(play, cards)) {
                add(plays, play);
            }
        }
    }

    /**
     * The key is the sorted value list as text, for example "[3, 3, 4, 4, 5, 5]".
     */
    private static void add(Map<String, List<Poker>> plays, List<Poker> play) {
        List<Integer> values = new ArrayList<Integer>();
        for (Poker card : play) {
            values.add(card.getValue());
        }
        Collections.sort(values);
        if (!plays.containsKey(values.toString())) {
            plays.put(values.toString(), play);
        }
    }

    /**
     * How many values the main part of a play of this type and size spans.
     */
    private static int runLength(int type, int size) {
        // Examples: pairs of 6 cards span 3 values, and a plane with pairs of 10 cards spans 2;
        // every other type spans 1.
        switch (type) {
            case STRAIGHT:
                return size;
            case PAIRS:
                return size / 2;
            case PLANE:
                return size / 3;
            case PLANE_SINGLES:
                return size / 4;
            case PLANE_PAIRS:
                return size / 5;
            default:
                return 1;
        }
    }

    /**
     * Returns the plays of the type whose main part spans n values, lowest first.
     */
    private List<List<Poker>> build(int type, int n) {
        List<List<Poker>> plays;
        // Run types and their single forms share one builder: n = 1 gives the single form and a
        // larger n the sequence. The checkpai filter below drops whatever the rules do not call
        // type.
        switch (type) {
            case SINGLE:
            case STRAIGHT:
                plays = runs(1, n, 0, 0);
                break;
            case PAIR:
            case PAIRS:
                plays = runs(2, n, 0, 0);
                break;
            case THREE:
            case PLANE:
                plays = runs(3, n, 0, 0);
                break;
            case THREE_ONE:
            case PLANE_SINGLES:
                // One kicker per three: a plane of two threes takes two singles.
                plays = runs(3, n, 1, n);
                break;
            case THREE_PAIR:
            case PLANE_PAIRS:
                plays = runs(3, n, 2, n);
                break;
            case BOMB:
                plays = runs(4, 1, 0, 0);
                break;
            case FOUR_TWO:
                // Four with two takes two separate singles, or in the next case two pairs.
                plays = runs(4, 1, 1, 2);
                break;
            case FOUR_TWO_PAIRS:
                plays = runs(4, 1, 2, 2);
                break;
            case ROCKET:
                plays = new ArrayList<List<Poker>>();
                List<Poker> rocket = new ArrayList<Poker>();
                // Read from the hand and not from byValue, which hides the jokers when both are
                // held.
                for (Poker card : hand) {
                    if (card.getValue() >= SMALL_JOKER) {
                        rocket.add(card);
                    }
                }
                plays.add(rocket);
                break;
            default:
                return new ArrayList<List<Poker>>();
        }
        List<List<Poker>> valid = new ArrayList<List<Poker>>();
        for (List<Poker> play : plays) {
            if (checkpai(play) == type) {
                valid.add(play);
            }
        }
        return valid;
    }

    /**
     * Returns each run of n consecutive values holding width cards apiece (width 4: exactly a
     * bomb), lowest first, with kickers groups of kickerWidth cards of other values added.
     * Bombs and the rocket are not broken up.
     */
    private List<List<Poker>> runs(int width, int n, int kickerWidth, int kickers) {
        Map<Integer, List<Poker>> byValue = byValue();
        List<List<Poker>> plays = new ArrayList<List<Poker>>();
        // A single, pair, three or bomb may be of any value up to the big joker, but runs end at
        // the ace.
        int top = n == 1 ? BIG_JOKER : RUN_TOP;
        for (int low = 3; low + n - 1 <= top; low++) {
            List<Poker> play = new ArrayList<Poker>();
            for (int v = low; v < low + n && play != null; v++) {
                List<Poker> same = byValue.get(v);
                // A value with four cards serves only width 4, and width 4 needs exactly four, so
                // four 9s give no pair or three of 9s.
                if (same == null || same.size() < width || (same.size() == 4) != (width == 4)) {
                    play = null;
                } else {
                    // Copies the cards into play; byValue keeps them, so each low starts afresh.
                    play.addAll(same.subList(0, width));
                }
            }
            if (play != null && addKickers(play, byValue, low, n, kickerWidth, kickers)) {
                plays.add(play);
            }
        }
        return plays;
    }

    /**
     * Adds kickers groups of kickerWidth cards, each of its own value outside low..low+n-1,
     * taken from the values holding fewest cards, lowest first. False when there are too few.
     */
    private static boolean addKickers(List<Poker> play, Map<Integer, List<Poker>> byValue,
                                      int low, int n, int kickerWidth, int kickers) {
        TreeMap<Integer, List<Poker>> spare = new TreeMap<Integer, List<Poker>>();
        for (Map.Entry<Integer, List<Poker>> entry : byValue.entrySet()) {
            int v = entry.getKey();
            int have = entry.getValue().size();
            // Kickers come from outside the main run and never from a value holding four cards.
            if ((v < low || v >= low + n) && have >= kickerWidth && have < 4) {
                // The key orders by how many cards a value has, then by value: a lone 9 (1 * 32 +
                // 9 = 41) comes before a pair of 4s (2 * 32 + 4 = 68).
                spare.put(have * 32 + v, entry.getValue());
            }
        }
        if (kickers > spare.size()) {
            return false;
        }
        for (int i = 0; i < kickers; i++) {
            // Each kicker comes from its own value, so one pair never serves as two single
            // kickers.
            play.addAll(spare.pollFirstEntry().getValue().subList(0, kickerWidth));
        }
        return true;
    }

    /**
     * Groups the hand by value, leaving out the jokers when both are held.
     */
    private Map<Integer, List<Poker>> byValue() {
        Map<Integer, List<Poker>> byValue = new TreeMap<Integer, List<Poker>>();
        for (Poker card : hand) {
            if (!byValue.containsKey(card.getValue())) {
                byValue.put(card.getValue(), new ArrayList<Poker>());
            }
            byValue.get(card.getValue()).add(card);
        }
        // With both jokers held they are left out here, so no single, kicker or other play breaks
        // the rocket.
        if (byValue.containsKey(SMALL_JOKER) && byValue.containsKey(BIG_JOKER)) {
            byValue.remove(SMALL_JOKER);
            byValue.remove(BIG_JOKER);
        }
        return byValue;
    }
}
