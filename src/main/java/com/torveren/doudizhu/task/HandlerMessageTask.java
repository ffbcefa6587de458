/*
 * When run, posts GameEvents.DEALT to the handler it was built with, so the handler's receiver
 * reacts on that handler's own thread.
 */
package com.torveren.doudizhu.task;

import android.os.Handler;
import android.os.Message;

import com.fenleza.common.schedule.ScheduledTask;

import game.GameEvents;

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
        // Sends DEALT with no payload.
        Message message = new Message();
        message.what = GameEvents.DEALT;
        handler.sendMessage(message);
    }

}
