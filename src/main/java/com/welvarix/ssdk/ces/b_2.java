/*
 * Implements a.a_2 by ignoring its string and passing true to d_2.access$1300.
 */
package com.welvarix.ssdk.ces;

class b_2 implements a.a_2 {
    b_2(d_2 reporter) {
    }

    @Override
    public void a(String str) {
        d_2.access$1300(true);
    }
}
