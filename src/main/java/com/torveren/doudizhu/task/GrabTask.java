package com.torveren.doudizhu.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.entity.Grab;

import game.GameEvents;

/**
 * 抢地主
 */
public class GrabTask extends ScheduledTask {



    private int ratio;
    private int nextOrder;
    private Handler handler;

    public GrabTask(int ratio, int nextOrder, Handler handler) {
        this.ratio = ratio;
        this.nextOrder = nextOrder;
        this.handler = handler;
    }


    /**
     * Posts GRAB with a Grab stored under the key "grab". It holds the ratio and the next seat
     * order. The receiver must read the same key.
     */
    @Override
    public void run() {
        Message message = new Message();
        Grab grab = new Grab();
        grab.setNextOrder(nextOrder);
        grab.setRatio(ratio);
        message.what = GameEvents.GRAB;
        Bundle bundle = new Bundle();
        bundle.putSerializable("grab", grab);
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
