/*
 * Draws three different names for each new deal from a fixed pool of ten; the order of the result
 * decides which seat gets which name.
 */
package com.fenleza.ui.personal.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names the three players of a deal.
 */
public class ClientName {

    private static final String[] NAMES = {"小明", "阿强", "老王", "大刘", "小芳", "阿珍", "胖虎",
            "小美", "二狗", "阿杰"};
    /**
     * The women's names among NAMES: those players speak with the woman's voice.
     */
    static final List<String> WOMEN = Arrays.asList("小芳", "阿珍", "小美");

    /**
     * Returns three distinct names picked at random: this player's, then the two computer
     * players'.
     */
    public static String[] generatePlayerName(Activity activity) {
        // A copy, because shuffling the Arrays.asList view would reorder NAMES itself.
        List<String> names = new ArrayList<String>(Arrays.asList(NAMES));
        Collections.shuffle(names);
        // The names in NAMES are distinct, so the three picked are distinct too.
        return names.subList(0, 3).toArray(new String[3]);
    }
}
