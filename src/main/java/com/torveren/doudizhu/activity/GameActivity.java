package com.torveren.doudizhu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torveren.doudizhu.R;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
    }

    public void callPoint(int score) {
    }

    public void startQiangTimer(int who) {
    }

    public void hideMasterView() {
    }

    public void cancelPlayTimer() {
    }
}
