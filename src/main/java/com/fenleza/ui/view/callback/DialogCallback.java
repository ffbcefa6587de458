/*
 * Contract for a two-button dialog's confirm and cancel taps.
 */
package com.fenleza.ui.view.callback;

public interface DialogCallback {

    public void onComfirm();

    public void onCancel();

}
