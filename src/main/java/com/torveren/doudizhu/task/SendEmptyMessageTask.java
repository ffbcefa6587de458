package com.torveren.doudizhu.task;

import android.os.Handler;

import com.fenleza.common.schedule.ScheduledTask;

/**
 * 一段时间后，发送一个通知
 */
public class SendEmptyMessageTask extends ScheduledTask {



    private Handler handler;

    public SendEmptyMessageTask(Handler juDAHandler){
        this.handler = juDAHandler;
    }

    @Override
    public void run() {
        // Message code 301 carries no data. The receiving handler defines its meaning.
        handler.sendEmptyMessage(301);
    }

}
