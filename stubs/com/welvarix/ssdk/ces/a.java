package com.welvarix.ssdk.ces;

/**
 * Stand-in for the reporting SDK's callback holder; b_2 implements its nested type.
 */
public class a {
    interface a_2 {
        void a(String str);
    }
}
