/*
 * A Runnable that passes the reporter's b field and the event name to a_2.meta with code 222, then
 * hands a non-empty byte result to a new g.a_2 through a(1, 2, res). When the reporter's a_4 is
 * set, it logs how many milliseconds the meta call took.
 */
package com.welvarix.ssdk.ces;

import android.util.Log;

import java.util.Calendar;

class c_2 implements Runnable {
    final d_2 b;
    final String a;

    c_2(d_2 reporter, String eventName) {
        this.b = reporter;
        this.a = eventName;
    }

    @Override
    public void run() {
        // Every Throwable is caught and dropped, so no failure escapes to the thread running this.
        try {
            long time1 = 0;
            long time2 = 0;
            if (this.b.a_4) {
                time1 = Calendar.getInstance().getTimeInMillis();
            }
            byte[] res = (byte[]) a_2.meta(222, this.b.b, this.a);
            if (this.b.a_4) {
                time2 = Calendar.getInstance().getTimeInMillis();
            }
            if (this.b.a_4) {
                Log.d("CZL_Efficient", "[Efficient] report : " + (time2 - time1));
            }
            // A null or empty result clears the static d_2.h flag and skips the hand-off.
            if (res == null || res.length <= 0) {
                d_2.h = false;
                return;
            }
            new com.welvarix.ssdk.ces.g.a_2(this.b.b, null).a(1, 2, res);
        } catch (Throwable th) {
        }
    }
}
