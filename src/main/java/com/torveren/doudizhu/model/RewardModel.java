/*
 * Keeps the gold-coin balance in ScoreManager. addBonus reads, adds and saves, then returns the
 * new total, so 1000 plus 500 gives 1500.
 */
package com.torveren.doudizhu.model;

import com.torveren.doudizhu.config.ScoreManager;

public class RewardModel {

    public static int addBonus(int addition) {
        int goldCoin = ScoreManager.getGoldCoin() + addition;
        ScoreManager.saveGoldCoin(goldCoin);
        return goldCoin;
    }

    public static boolean hasBonus() {
        return getBonus() > 0;
    }

    public static int getBonus() {
        return ScoreManager.getGoldCoin();
    }

}
