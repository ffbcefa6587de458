/*
 * Seat offsets relative to the local player: 0 self, 1 next, -1 previous.
 */
package com.torveren.doudizhu.config;

/**
 * 出牌顺序-我，下家，上家
 */
public enum CallOrder {
    MYSELF(0), NEXT(1), PREVIOUS(-1);

    private int code;

    CallOrder(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
