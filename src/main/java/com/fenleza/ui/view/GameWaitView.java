/*
 * A translucent overlay covering the table with a centred waiting message. Building it schedules
 * SendEmptyMessageTask on the given handler WAIT_MS (1.5 s) later, and that single scheduled
 * message is the view's only timing.
 */
package com.fenleza.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveren.doudizhu.task.SendEmptyMessageTask;
import com.fenleza.common.schedule.TaskScheduler;

/**
 * Covers the table while the other two seats fill; once they have, the handler gets
 * SendEmptyMessageTask's message and the deal begins.
 */
public class GameWaitView extends RelativeLayout {

    private static final long WAIT_MS = 1500L;

    public GameWaitView(Activity activity, Handler handler) {
        super(activity);
        // Alpha 160 out of 255 leaves the table partly visible underneath.
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView text = new TextView(activity);
        text.setText("正在等待其他玩家加入…");
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
        TaskScheduler.schedule(new SendEmptyMessageTask(handler), WAIT_MS);
    }
}
