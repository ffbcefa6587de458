/*
 * When run, signals GameEvents.TABLE_FULL through its handler; because the task holds nothing but
 * the handler, every run sends the identical message.
 */
package com.torveren.doudizhu.task;

import android.os.Handler;

import com.fenleza.common.schedule.ScheduledTask;

import game.GameEvents;

/**
 * 一段时间后，发送一个通知
 */
public class SendEmptyMessageTask extends ScheduledTask {



    private Handler handler;

    public SendEmptyMessageTask(Handler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        // TABLE_FULL carries no data.
        handler.sendEmptyMessage(GameEvents.TABLE_FULL);
    }

}
