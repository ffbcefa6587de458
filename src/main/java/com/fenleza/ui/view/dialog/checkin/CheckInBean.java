/*
 * One adapter item: an obtained flag plus drawable ids for the gold image and the card background.
 */
package com.fenleza.ui.view.dialog.checkin;

public class CheckInBean {

    public boolean isObtained;
    public int goldResId;
    public int cardResId;
}
