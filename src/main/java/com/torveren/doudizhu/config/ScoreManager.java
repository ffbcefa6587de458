/*
 * Stores the player's base point, gold balance, last room, first-launch flag and card-record count
 * in SharedPrefs, logging each read and write. Getters fall back to fixed defaults, except
 * getGoldCoin, which seeds the balance once from HttpCache.
 */
package com.torveren.doudizhu.config;

import com.aigame.debuglog.GameLog;
import com.aigame.toolkit.utils.calc.NumberUtils;
import com.fenleza.constant.GameConstants;
import com.fenleza.network.http.HttpCache;

import prefs.SharedPrefs;

/**
 * 存档类：底分，金币，最后选择场次，记牌次数
 */
public class ScoreManager {
	private static final String TAG = "ScoreManager";
    public static final int DEFAULT_BASE_POINT = 100;
	public static final String basePointKey = "SP_KEY_BASE_POINT";
    public static final int DEFAULT_LAST_ROOM_ID = 1;
    public static final String lastRoomIdKey = "SP_KEY_LAST_ROOM_ID";
    public static final String goldCoinKey = "SP_KEY_GOLD_COIN";
    public static final String firstLaunchKey = "SP_KEY_FIRST_LAUNCH";
    public static final String cardRecordTimesKey = "SP_KEY_CARD_RECORD_TIMES";

    /**
     * True until clearFirstLaunch has been called once.
     */
    public static boolean isFirstLaunch(){
        return SharedPrefs.getInstance().getBoolean(firstLaunchKey, true);
    }
    
    public static void clearFirstLaunch(){
    	SharedPrefs.getInstance().putBoolean(firstLaunchKey, false);
    }

    public static int getLastRoomId(){
        int roomId = SharedPrefs.getInstance().getInt(lastRoomIdKey, DEFAULT_LAST_ROOM_ID);
        GameLog.log(TAG, "get last select room:" + roomId);
        return roomId;
    }

    public static void saveLastRoomId(int roomId){
        SharedPrefs.getInstance().putInt(lastRoomIdKey, roomId);
        GameLog.log(TAG, "save last select room:" + roomId);
    }

    public static int getBasePoint(){
		int basePoint = SharedPrefs.getInstance().getInt(basePointKey, DEFAULT_BASE_POINT);
		GameLog.log(TAG, "get base point:"+basePoint);
		return basePoint;
	}
	
	public static void saveBasePoint(int basePoint){
		SharedPrefs.getInstance().putInt(basePointKey, basePoint);
		GameLog.log(TAG, "save base point:"+basePoint);
	}
    
    
    /**
     * Overwrites the balance with 10000 rather than adding to it.
     */
    public static void presentGoldCoin(){
    	int goldCoin = 10000;
    	SharedPrefs.getInstance().putInt(goldCoinKey, goldCoin);
    	GameLog.log(TAG, "present gold coin:"+goldCoin);
    }
    
    /**
     * -1 marks a balance never stored: the value cached under gameBeanCacheKey is parsed with
     * NumberUtils.toInt and written back, so later calls read it from prefs. A balance of -1 saved
     * through saveGoldCoin would trigger the same reload.
     */
    public static int getGoldCoin(){
    	int goldCoin = SharedPrefs.getInstance().getInt(goldCoinKey, -1);
    	if (goldCoin == -1){
    		goldCoin = NumberUtils.toInt(HttpCache.get(GameConstants.gameBeanCacheKey));
    		SharedPrefs.getInstance().putInt(goldCoinKey, goldCoin);
    		GameLog.log(TAG, "goldCoin from game cache:"+goldCoin);
    	} else {
    		GameLog.log(TAG, "goldCoin from sp:"+goldCoin);
    	}
    	return goldCoin;
    }
    
    public static void saveGoldCoin(int goldCoin){
    	SharedPrefs.getInstance().putInt(goldCoinKey, goldCoin);
    	GameLog.log(TAG, "save gold coin:"+goldCoin);
    }
    
    /**
     * Like presentGoldCoin, sets the count to 3 outright instead of adding 3.
     */
    public static void presendCardRecordTimes(){
    	int times = 3;
    	SharedPrefs.getInstance().putInt(cardRecordTimesKey, times);
        GameLog.log(TAG, "presend card record times:" + times);
    }
    
    /**
     * Uses readInt without a default, unlike the other getters, so an unset key returns whatever
     * SharedPrefs gives for a missing int.
     */
    public static int getCardRecordTimes(){
    	int times = SharedPrefs.getInstance().readInt(cardRecordTimesKey);
    	GameLog.log(TAG, "get card record times:" + times);
    	return times;
    }
    
    public static void saveCardRecordTimes(int times){
    	SharedPrefs.getInstance().putInt(cardRecordTimesKey, times);
    	GameLog.log(TAG, "save card record times:" + times);
    }
}
