/*
 * Maps a seat to its neighbours in the turn order with modular arithmetic; it is only meaningful
 * for seats 1 to 3.
 */
package game;

/**
 * Seats 1 (this player), 2 and 3 take turns in the order 1 -> 2 -> 3 -> 1.
 */
public class SeatRoles {

    /**
     * The seat that plays after the given one, the one on its right.
     */
    public static int nextRole(int role) {
        // Worked: 1 gives 2, 2 gives 3, and 3 gives 0 + 1 = 1.
        return role % 3 + 1;
    }

    /**
     * The seat that plays before the given one, the one on its left.
     */
    public static int secondNextRole(int role) {
        // Two steps forward of three is one step back: 1 gives 3 and 2 gives 1.
        return nextRole(nextRole(role));
    }
}
