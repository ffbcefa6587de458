package com.welvarix.ssdk.ces.g;

import android.content.Context;

/**
 * Stand-in for the reporting SDK's sender: it reaches no server.
 */
public class a_2 {
    public a_2(Context context, Object options) {
    }

    public void a(int kind, int channel, byte[] payload) {
    }
}
