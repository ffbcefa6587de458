/*
 * A plain mutable holder with public fields for one entry of the room list.
 */
package roomdata;

/**
 * One room of the room list: its picture, its id, the gold range and the base point.
 */
public class RoomInfo {
    public int imageResId;
    public int roomId;
    public long minCoin;
    public long maxCoin;
    public int basePoint;
}
