package com.fenleza.ui.personal.logic;

import android.app.Activity;

public class ClientName {
    public static String[] generatePlayerName(Activity activity) {
        throw new UnsupportedOperationException("skeleton");
    }
}
