/*
 * Process-wide mutable statics: current activity, game type, users by integer key, and a pending
 * round and step.
 */
package com.torveren.doudizhu.config;

import android.app.Activity;

import com.fenleza.entity.GameUser;

import java.util.HashMap;
import java.util.Map;

public class GameContext {
    public static Activity currentActivity;
    public static int gameType = 0;
    public static Map<Integer, GameUser> gameUsers = new HashMap<Integer, GameUser>();

    public static int pendingRound = 0;
    public static int pendingStep = 0;
}
