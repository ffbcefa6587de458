/*
 * On construction, makes the given TextView visible and shows 20 in it. When run, posts message
 * code 5 to the handler with the view id in arg1, so the receiver knows which view to update.
 */
package com.torveren.doudizhu.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fenleza.common.schedule.ScheduledTask;

/**
 * 一段时间后，发送一个通知
 */
public class CountdownTask extends ScheduledTask {


    private int viewId = 0;
    private Activity activity;
    private Handler handler;

    public CountdownTask(int viewId, Activity activity, Handler handler){
        this.viewId = viewId;
        this.activity = activity;
        this.handler = handler;
        // The view must already exist in the activity's layout, because this lookup runs at
        // construction.
        TextView textView = activity.findViewById(viewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(String.valueOf(20));
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 5;
        message.arg1 = viewId;
        handler.sendMessage(message);
    }

}
