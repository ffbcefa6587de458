package com.torveren.doudizhu.config;

import com.torveren.doudizhu.R;

/**
 * Rewards and the voices of single cards and pairs.
 */
public interface RewardConfig {

    /**
     * Gold for signing in on a run of 1 to 5 days.
     */
    int[] CHECK_IN_GOLD = {1000, 2000, 3000, 4000, 5000};

    /**
     * Voice of a single card by [gender: 0 man, 1 woman][value - 3], values 3 to 17.
     */
    int[][] SINGLE_SOUNDS = {
            {R.raw.nan_dan3, R.raw.nan_dan4, R.raw.nan_dan5, R.raw.nan_dan6, R.raw.nan_dan7,
                    R.raw.nan_dan8, R.raw.nan_dan9, R.raw.nan_dan10, R.raw.nan_dan11, R.raw.nan_dan12,
                    R.raw.nan_dan13, R.raw.nan_dan14, R.raw.nan_dan15, R.raw.nan_dan16, R.raw.nan_dan17},
            {R.raw.nv_dan3, R.raw.nv_dan4, R.raw.nv_dan5, R.raw.nv_dan6, R.raw.nv_dan7,
                    R.raw.nv_dan8, R.raw.nv_dan9, R.raw.nv_dan10, R.raw.nv_dan11, R.raw.nv_dan12,
                    R.raw.nv_dan13, R.raw.nv_dan14, R.raw.nv_dan15, R.raw.nv_dan16, R.raw.nv_dan17}};

    /**
     * Voice of a pair by [gender: 0 man, 1 woman][value - 3], values 3 to 15.
     */
    int[][] PAIR_SOUNDS = {
            {R.raw.nan_dui3, R.raw.nan_dui4, R.raw.nan_dui5, R.raw.nan_dui6, R.raw.nan_dui7,
                    R.raw.nan_dui8, R.raw.nan_dui9, R.raw.nan_dui10, R.raw.nan_dui11, R.raw.nan_dui12,
                    R.raw.nan_dui13, R.raw.nan_dui14, R.raw.nan_dui15},
            {R.raw.nv_dui3, R.raw.nv_dui4, R.raw.nv_dui5, R.raw.nv_dui6, R.raw.nv_dui7,
                    R.raw.nv_dui8, R.raw.nv_dui9, R.raw.nv_dui10, R.raw.nv_dui11, R.raw.nv_dui12,
                    R.raw.nv_dui13, R.raw.nv_dui14, R.raw.nv_dui15}};
}
