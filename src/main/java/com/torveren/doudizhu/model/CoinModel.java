/*
 * Stores the coin count in ScoreManager's card-record-times value, so every read and write here
 * goes through that single value.
 */
package com.torveren.doudizhu.model;

import com.torveren.doudizhu.config.ScoreManager;

public class CoinModel {

    public static int getCoins() {
        return ScoreManager.getCardRecordTimes();
    }

    public static boolean hasCoins() {
        return ScoreManager.getCardRecordTimes() > 0;
    }

    public static int addCoins(int count) {
        // Read, add, save: with 3 stored, addCoins(2) saves and returns 5, and a negative count
        // lowers the value with no floor.
        int cardRecordTimes = ScoreManager.getCardRecordTimes() + count;
        ScoreManager.saveCardRecordTimes(cardRecordTimes);
        return cardRecordTimes;
    }

    public static void setCoins(int count) {
        ScoreManager.saveCardRecordTimes(count);
    }
}
