package com.torveren.doudizhu.task;

import android.os.Handler;
import android.os.Message;

import com.fenleza.common.schedule.ScheduledTask;

/**
 * 一段时间后，发送一个通知
 */
public class HandlerMessageTask extends ScheduledTask {


    private Handler handler;

    public HandlerMessageTask(Handler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sends what = 0 with no payload. The receiving handler decides what that code means.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

}
