package com.welvarix.ssdk.ces;

import android.content.Context;

/**
 * Stand-in for the reporting SDK's reporter that b_2 and c_2 belong to: it holds the state they
 * read and reports nothing.
 */
public class d_2 {
    static boolean h = true;
    boolean a_4;
    Context b;

    static void access$1300(boolean enabled) {
        h = enabled;
    }
}
