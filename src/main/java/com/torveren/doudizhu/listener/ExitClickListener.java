/*
 * Click listener that opens the exit-game dialog through DialogManager for the activity given at
 * construction.
 */
package com.torveren.doudizhu.listener;

import android.app.Activity;
import android.view.View;

import com.fenleza.ui.view.manager.DialogManager;

public class ExitClickListener implements View.OnClickListener {
    private Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogManager.showExitGameDialog(activity);
    }
}
