package com.aigame.toolkit.utils.calc;

/**
 * Stand-in for the maker's toolkit number helpers: a text that is not a whole number gives 0.
 */
public class NumberUtils {

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
