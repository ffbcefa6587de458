/*
 * Runs the home screen. On creation it pays the first launch's gifts once through ScoreManager,
 * wires the rooms button to RoomActivity, registers the gold receiver and shows the check-in
 * dialog. The gold label is refreshed on every resume and whenever an ACTION_MAIN broadcast
 * carries msg 1, so gold paid while this screen stays visible shows at once. The receiver
 * registered in onCreate is unregistered in onDestroy, keeping the pair balanced over the
 * activity's life.
 */
package com.torveren.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.GameContext;
import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.ui.view.dialog.CheckInDialog;
import com.fenleza.ui.view.manager.DialogManager;

/**
 * The home screen: the gold held and the way to the rooms; the first launch's gift and the daily
 * check-in.
 */
public class MainActivity extends Activity {

    /**
     * CheckInDialog's broadcast after it has paid the check-in gold.
     */
    public static final String ACTION_MAIN = "com.torveren.doudizhu.main";

    private TextView goldText;

    private final BroadcastReceiver goldReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only msg 1 refreshes the label; a broadcast without the extra reads as 0 and is
            // ignored.
            if (intent.getIntExtra("msg", 0) == 1) {
                showGold();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GameContext.currentActivity = this;
        AdManager.initAds(this);
        // The gifts are paid before clearFirstLaunch, so they are granted on the one launch that
        // still finds the flag set.
        if (ScoreManager.isFirstLaunch()) {
            ScoreManager.presentGoldCoin();
            ScoreManager.presendCardRecordTimes();
            ScoreManager.clearFirstLaunch();
        }
        goldText = findViewById(R.id.tv_gold);
        findViewById(R.id.btn_rooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RoomActivity.class));
            }
        });
        // Registered before the dialog is shown, so the dialog's broadcast after paying already
        // has a receiver here.
        registerReceiver(goldReceiver, new IntentFilter(ACTION_MAIN));
        new CheckInDialog(this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showGold();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(goldReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the exit dialog decides whether the app
        // closes.
        DialogManager.showExitAppDialog(this);
    }

    private void showGold() {
        goldText.setText("金币：" + ScoreManager.getGoldCoin());
    }
}
