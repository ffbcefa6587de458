/*
 * Holds fixed names and numbers shared across the game: string prefixes and tags, four suit names,
 * a per-suit card count and a cache key. Every member is a static final constant, so the class
 * keeps no changing state.
 */
package com.fenleza.constant;

/**
 * 作用：常量定义类
 */

public class GameConstants {

    /**
     * Each prefix ends in an underscore, so a suffix appended to it stays apart from the prefix
     * text.
     */
    public static final String bombPrefix = "bomb_";
    public static final String rocketPrefix = "rocket_";
    public static final String feijiAnimPrefix = "anim_feiji_";
    public static final String shunzAnimPrefix = "anim_shunz_";
    public static final String baoxiangStartPrefix = "baoxiang_start_";
    public static final String lotPrefix = "lot_";

    public static final String pointTag = "point";  //积分
    public static final String newTag = "new"; //新
    public static final String newsTag = "news";

    public static final String homeReceiveButtonPrefix = "home_receive_been_button_";
    public static final int initialState = 1;

    //------------------------------------------------------
    //扑克牌花色名称
    public static final String taoName = "tao";
    public static final String xinName = "xin";
    public static final String meiName = "mei";
    public static final String fangName = "fang";

    /**
     * With the four suit names above, 13 cards per suit gives 52 base cards (4 × 13).
     */
    public static final int cardsPerSuit = 13;         //每种花色的基础牌数
    public static final int groupSize = 2;
    public static final int maxEntries = 20;
    public static final String overMarker = "over000";

    //------------------------------------------------------
    public static final String gameBeanCacheKey = "gamebeancache";
    //------------------------------------------------------

}
