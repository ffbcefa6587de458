/*
 * Contract for the three buttons of the pause menu.
 */
package com.fenleza.ui.view.callback;

public interface PauseDialogCallback {

    void onPlay();

    void onReload();

    void onMenu();

}
