/*
 * One handler thread, started on first use, runs every posted Runnable one at a time in posting
 * order, so pieces of work never overlap.
 */
package com.fenleza.network.base;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs work on a background thread, in the order it was given.
 */
public class BackgroundTask {

    private static Handler handler;

    /**
     * Synchronized so that two first callers cannot each start a thread.
     */
    public static synchronized void execute(Runnable work) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("BackgroundTask");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(work);
    }
}
