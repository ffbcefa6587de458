/*
 * All tasks share one handler thread started on first use, so they run one at a time, each after
 * at least its delay.
 */
package com.fenleza.common.schedule;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs scheduled tasks on one background thread, off the UI thread, each after its delay.
 */
public class TaskScheduler {

    private static Handler handler;

    /**
     * Synchronized so that the first callers cannot start two threads; nothing here ever quits the
     * thread.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("TaskScheduler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void schedule(ScheduledTask task, long delayMs) {
        handler().postDelayed(task, delayMs);
    }

    /**
     * Removes only posts still pending, and a cancel that comes before any schedule starts the
     * thread.
     */
    static void cancel(ScheduledTask task) {
        handler().removeCallbacks(task);
    }
}
