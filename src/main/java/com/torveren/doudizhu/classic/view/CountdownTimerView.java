/*
 * Drives the three seats' countdown texts. Each time a CountdownTask runs, it posts a TIMER_TICK
 * message carrying the seat to a handler, and onTimerTick then lowers that seat's shown number by
 * one. The shown text is the only countdown state: it is set to 20 when a task is built and read
 * back on every tick. When a seat reaches zero, the user's seat makes a point call through the
 * activity, while the other two seats cancel the timers and hand off. resetTimers and stopTimer
 * cancel through the activity and hide the texts.
 */
package com.torveren.doudizhu.classic.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.aigame.debuglog.GameLog;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.activity.GameActivity;
import com.torveren.doudizhu.config.CallOrder;
import com.torveren.doudizhu.model.PokerUtils;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.common.util.DrawableUtil;

import game.GameEvents;

/**
 * 出牌倒计时视图组和对应的定时任务。
 */
public class CountdownTimerView {

    private static final String TAG = "ClassicalActivity";

    private GameActivity activity;

    // 文本视图
    private TextView play1Timer;
    private TextView play2Timer;
    private TextView play3Timer;

    public CountdownTimerView(GameActivity activity) {
        this.activity = activity;
        bindViews();
    }

    private void bindViews() {
        play1Timer = activity.findViewById(R.id.play1Time);
        play2Timer = activity.findViewById(R.id.play2Time);
        play3Timer = activity.findViewById(R.id.play3Time);
    }

    /**
     * 定时任务回调，由 Handler 在主线程触发。
     */
    public void onTimerTick(int who) {
        // who is a seat value matched against CallOrder. Each tick reads the shown number, lowers
        // it by one and writes it back. At zero the seat's timeout action runs instead, and the
        // warning sound is skipped.
        GameLog.log(TAG, "call master timer order:" + PokerUtils.seatName(who));

        int count = 0;
        if (who == CallOrder.MYSELF.value()) {
            if (play1Timer != null) {
                // The text must hold a plain integer, as every write in this class does. Any other
                // text makes parseInt throw NumberFormatException.
                count = Integer.parseInt(play1Timer.getText().toString());
                --count;
                // At zero the user's seat only calls callPoint(0), and its text keeps its last
                // written value of 1.
                if (count == 0) {
                    activity.callPoint(0);
                    return;
                } else {
                    play1Timer.setText(String.valueOf(count));
                }
            }
        } else if (who == CallOrder.NEXT.value()) {
            if (play2Timer != null) {
                count = Integer.parseInt(play2Timer.getText().toString());
                --count;
                if (count == 0) {
                    // When the next seat times out, the running timer is cancelled and the
                    // previous seat's timer is started.
                    resetTimers();
                    activity.startQiangTimer(CallOrder.PREVIOUS.value());
                    return;
                } else {
                    play2Timer.setText(String.valueOf(count));
                }
            }
        } else if (who == CallOrder.PREVIOUS.value()) {
            if (play3Timer != null) {
                count = Integer.parseInt(play3Timer.getText().toString());
                --count;
                if (count == 0) {
                    resetTimers();
                    activity.hideMasterView();
                    return;
                } else {
                    play3Timer.setText(String.valueOf(count));
                }
            }
        }

        // count stays 0 when the seat's view is null or who matches no seat, so no sound plays.
        // Example: a shown 7 becomes 6, and the warning plays on that tick.
        if (count == 6) {
            AudioPlayer.getInstance().play(R.raw.warn);
        }
    }

    /**
     * 取消定时并隐藏所有计时器。
     */
    public void resetTimers() {
        activity.cancelPlayTimer();
        hideAll();
    }

    /**
     * 释放计时器背景图。
     */
    public void releaseBackgrounds() {
        DrawableUtil.recycle(play1Timer.getBackground());
        DrawableUtil.recycle(play2Timer.getBackground());
        DrawableUtil.recycle(play3Timer.getBackground());
    }

    /**
     * 隐藏所有计时器。
     */
    public void hideAll() {
        play1Timer.setVisibility(View.GONE);
        play2Timer.setVisibility(View.GONE);
        play3Timer.setVisibility(View.GONE);
    }

    @SuppressLint("ResourceType")
    public void rotateIds(int rot) {
        if (rot == 1) {
            if (play2Timer != null) play2Timer.setId(R.id.play2Time_temp);
            if (play3Timer != null) play3Timer.setId(R.id.play3Time_temp);
        } else if (rot == 2) {
            if (play2Timer != null) play2Timer.setId(R.id.play3Time_temp);
            if (play3Timer != null) play3Timer.setId(R.id.play1Time_temp);
        } else if (rot == 3) {
            if (play2Timer != null) play2Timer.setId(R.id.play1Time_temp);
            if (play3Timer != null) play3Timer.setId(R.id.play2Time_temp);
        }
    }

    public void onStart() {
    }

    /**
     * 将自己的倒计时显示设为 5 秒。
     */
    public void setDefaultTime() {
        // Only the text changes. Visibility and any running task are untouched, so the next tick
        // counts down from 5.
        play1Timer.setText("5");
    }

    /**
     * 倒计时定时任务。
     * @param who 0=ME, 1=next, -1=previous
     */
    public static class CountdownTask extends ScheduledTask {
        private Handler handler;
        private int who;

        /**
         * Building the task shows the seat's timer at 20, so it touches views and belongs on the
         * UI thread. Example: the warning sound plays on the 14th tick, when the count reaches 6,
         * and the seat times out on the 20th.
         */
        public CountdownTask(Handler handler, CountdownTimerView view, int who) {
            this.who = who;
            this.handler = handler;
            if (who == CallOrder.MYSELF.value()) {
                if (view.play1Timer != null) {
                    view.play1Timer.setVisibility(View.VISIBLE);
                    view.play1Timer.setText(String.valueOf(20));
                }
            } else if (who == CallOrder.NEXT.value()) {
                if (view.play2Timer != null) {
                    view.play2Timer.setVisibility(View.VISIBLE);
                    view.play2Timer.setText(String.valueOf(20));
                }
            } else if (who == CallOrder.PREVIOUS.value()) {
                if (view.play3Timer != null) {
                    view.play3Timer.setVisibility(View.VISIBLE);
                    view.play3Timer.setText(String.valueOf(20));
                }
            }
        }

        @Override
        public void run() {
            // Only the seat is sent. The view work for the tick happens on the thread of the
            // handler's looper.
            Message message = new Message();
            message.arg1 = who;
            message.what = GameEvents.TIMER_TICK;
            handler.sendMessage(message);
        }
    }

    /**
     * 停止指定玩家的出牌计时。
     * @param who 0=ME, 1=next, -1=previous
     */
    public void stopTimer(int who) {
        GameLog.log(TAG, PokerUtils.seatName(who) + " stop Timmer");
        // resetTimers already hides all three texts. The chosen seat's text is then set back to
        // 20, so a later show starts from the full count.
        resetTimers();
        if (who == CallOrder.MYSELF.value()) {
            if (play1Timer != null) {
                play1Timer.setVisibility(View.GONE);
                play1Timer.setText(String.valueOf(20));
            }
        } else if (who == CallOrder.NEXT.value()) {
            if (play2Timer != null) {
                play2Timer.setVisibility(View.GONE);
                play2Timer.setText(String.valueOf(20));
            }
        } else if (who == CallOrder.PREVIOUS.value()) {
            if (play3Timer != null) {
                play3Timer.setVisibility(View.GONE);
                play3Timer.setText(String.valueOf(20));
            }
        }
    }
}
