/*
 * Defines six game rooms as parallel arrays in which index i of every array describes the same
 * room, and buildRooms copies each index into a RoomInfo. The format helpers render coin amounts
 * in units of 万 (10000) for room ranges.
 */
package com.torveren.doudizhu.model;

import com.torveren.doudizhu.R;

import java.util.ArrayList;
import java.util.List;

import roomdata.RoomInfo;

public class RoomConfig {

    public static final int[] roomIds = {1, 2, 3, 4, 5, 6};
    public static final int[] roomIcons = {
            R.drawable.room_1,
            R.drawable.room_2,
            R.drawable.room_3,
            R.drawable.room_4,
            R.drawable.room_5,
            R.drawable.room_6
    };
    public static final long[] minCoins = {0L, 30000L, 150000L, 500000L, 2000000L, 8000000L};
    public static final long[] maxCoins = {70000L, 260000L, 1000000L, 3200000L, 12000000L, 8000000L};
    public static final int[] baseBets = {100, 300, 1000, 3600, 15000, 60000};

    /**
     * Integer division drops the remainder, so 35000 gives "3万" and 70000 gives "7万".
     */
    public static String formatWan(long coins) {
        long value = coins / 10000;
        return value + "万";
    }
    public static String formatWanOrMore(long coins) {
        return coins < 8000000 ? coins / 10000 + "万" : coins / 10000 + "万以上";
    }

    public static String formatRange(long minCoins, long maxCoins) {
        // At 8000000 or more only the open-ended lower bound is shown, "800万以上"; otherwise
        // formatRange(30000, 260000) gives "3万-26万".
        if (minCoins >= 8000000) {
            return formatWanOrMore(minCoins);
        }
        return formatWanOrMore(minCoins) + "-" + formatWan(maxCoins);
    }

    public static List<RoomInfo> buildRooms() {
        List<RoomInfo> infos = new ArrayList<>();
        for (int i = 0; i < roomIds.length; i++) {
            RoomInfo ri = new RoomInfo();
            ri.imageResId = roomIcons[i];
            ri.roomId = roomIds[i];
            ri.minCoin = minCoins[i];
            ri.maxCoin = maxCoins[i];
            ri.basePoint = baseBets[i];
            infos.add(ri);
        }

        return infos;
    }

}
