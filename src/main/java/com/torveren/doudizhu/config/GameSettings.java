/*
 * Reads and writes the player's sound, vibration, music, gesture and score-table options as
 * SharedPrefs entries, one key per option. Nothing is cached, so every getter reads the stored
 * value at call time and a setter's change is seen by the next read anywhere, such as the settings
 * dialog's dismiss check in GameTableView.
 */
package com.torveren.doudizhu.config;

import prefs.SharedPrefs;

/**
 * 设置类
 */
public class GameSettings {
	public static final String KEY_VIBRATE = "zhendong";//是否震动
    public static final String KEY_SILENT = "jingyin";//是否静音，true表示静音，false表示不静音
	public static final String KEY_BG_MUSIC = "bgmusic";//背景音乐，true表示播放，false表示不播放
    public static final String KEY_MUSIC = "music";//音乐的序号
    public static final String KEY_HAND_GESTURE = "shoushi";//是否打开手势
    public static final String KEY_POINT_TABLE = "pointTable";//积分榜
    public static final String KEY_SLIDE_DOWN = "slideDown";//下滑手势
    public static final String KEY_SLIDE_UP = "slideUp";//上滑手势
    /**
     * Int value read back by getDoublePointTable with a default of 0.
     */
    public static final String KEY_DOUBLE_POINT_TABLE = "doublePointTable";
    public static final String KEY_SLIDE_LEFT_RIGHT = "slideLeftRight";//左右手势

    public static int getDoublePointTable() {
        return SharedPrefs.getInstance().getInt(KEY_DOUBLE_POINT_TABLE, 0);
    }
    /**
     * The caller supplies the default, so a first run gets whatever track index it passes.
     */
    public static int getMusic(int defaultValue) {
        return SharedPrefs.getInstance().getInt(KEY_MUSIC, defaultValue);
    }
    /**
     * Unset means sound on, since the default is false.
     */
    public static boolean isSilent() {
        return SharedPrefs.getInstance().getBoolean(KEY_SILENT, false);
    }
    public static boolean isVibrate() {
        return SharedPrefs.getInstance().getBoolean(KEY_VIBRATE, false);
    }
    /**
     * Background music defaults to on, as hand gestures do; silent and vibrate default to off.
     */
    public static boolean isBgMusic() {
        return SharedPrefs.getInstance().getBoolean(KEY_BG_MUSIC, true);
    }
    public static int getPointTable() {
        return SharedPrefs.getInstance().getInt(KEY_POINT_TABLE, 0);
    }
    public static void setDoublePointTable(int i) {
        SharedPrefs.getInstance().putInt(KEY_DOUBLE_POINT_TABLE, i);

    }
    public static void setSilent(boolean b) {
        SharedPrefs.getInstance().putBoolean(KEY_SILENT, b);
    }
    public static void setBgMusic(boolean b) {
        SharedPrefs.getInstance().putBoolean(KEY_BG_MUSIC, b);
    }
    public static void setPointTable(int i) {
        SharedPrefs.getInstance().putInt(KEY_POINT_TABLE, i);
    }
    public static void setHandGesture(boolean b) {
        SharedPrefs.getInstance().putBoolean(KEY_HAND_GESTURE, b);
    }
    /**
     * Slide gesture settings are stored as ints; each matching getter returns 0 when unset.
     */
    public static void setSlideDown(int i) {
        SharedPrefs.getInstance().putInt(KEY_SLIDE_DOWN, i);
    }
    public static void setSlideLeftRight(int i) {
        SharedPrefs.getInstance().putInt(KEY_SLIDE_LEFT_RIGHT, i);
    }
    public static void setSlideUp(int i) {
        SharedPrefs.getInstance().putInt(KEY_SLIDE_UP, i);
    }
    public static void setVibrate(boolean b) {
        SharedPrefs.getInstance().putBoolean(KEY_VIBRATE, b);
    }
    public static void setMusic(int i) {
        SharedPrefs.getInstance().putInt(KEY_MUSIC, i);
    }
    /**
     * Defaults to true, so the guide marks stay until gestures are turned off and the settings
     * dialog is dismissed.
     */
    public static boolean isHandGesture() {
        return SharedPrefs.getInstance().getBoolean(KEY_HAND_GESTURE, true);
    }
    public static int getSlideDown() {
        return SharedPrefs.getInstance().getInt(KEY_SLIDE_DOWN, 0);
    }
    public static int getSlideLeftRight() {
        return SharedPrefs.getInstance().getInt(KEY_SLIDE_LEFT_RIGHT, 0);
    }
    public static int getSlideUp() {
        return SharedPrefs.getInstance().getInt(KEY_SLIDE_UP, 0);
    }
}
