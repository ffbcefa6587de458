/*
 * Shows a pause menu with play, reload and menu buttons that neither the back key nor an outside
 * touch can close. onCreate inflates the layout and wires the three buttons to onClick, which
 * closes the dialog and then calls the matching forwarding method. Those public methods skip
 * dismissal and can be called directly to trigger the same callback actions.
 */
package com.fenleza.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torveren.doudizhu.R;
import com.fenleza.ui.view.callback.PauseDialogCallback;

/**
 * 暂停对话框
 * Pause menu: each button dismisses the dialog and then forwards to the optional
 * PauseDialogCallback.
 */
public class PauseGameDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private PauseDialogCallback callback;
    private LinearLayout layout;
    private ImageView ivPlay;
    private ImageView ivReload;
    private ImageView ivMenu;

    public PauseGameDialog(Activity context, PauseDialogCallback callback) {
        super(context, R.style.dialog);
        this.activity = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pause_game);

        // Must run after setContentView, or findViewById has no views to return.
        layout(activity);

        layout = findViewById(R.id.mm_layout);
        // 点击DIALOG周围的空白区域也不消失DIALOG
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included, so the game stays paused until a button is tapped.
        return true;
    }

    private void layout(Context activity) {
        ivPlay = findViewById(R.id.iv_play);
        ivReload = findViewById(R.id.iv_reload);
        ivMenu = findViewById(R.id.iv_menu);

        ivPlay.setOnClickListener(this);
        ivReload.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

    }

    /**
     * Forwards without dismissing; with a null callback this does nothing.
     */
    public void onPlay() {
        if (callback != null) {
            callback.onPlay();
        }
    }

    public void onReload() {
        if (callback != null) {
            callback.onReload();
        }
    }

    public void onMenu() {
        if (callback != null) {
            callback.onMenu();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Dismisses for any clicked view before dispatching, so an unmatched id just closes
            // the menu.
            dismiss();
            switch (v.getId()) {
                case R.id.iv_play:
                    onPlay();
                    break;
                case R.id.iv_reload:
                    onReload();
                    break;
                case R.id.iv_menu:
                    onMenu();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
