package com.welvarix.ssdk.ces;

/**
 * Stand-in for the reporting SDK's payload builder: it builds no report, so c_2 sends nothing.
 */
public class a_2 {
    static Object meta(int code, Object context, String event) {
        return null;
    }
}
