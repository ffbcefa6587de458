/*
 * Subclasses supply run(); TaskScheduler posts the task to its handler thread, and stop(true)
 * removes the post if it is still waiting.
 */
package com.fenleza.common.schedule;

/**
 * A task that TaskScheduler runs once after its delay; stop cancels it if it has not run yet.
 */
public abstract class ScheduledTask implements Runnable {

    /**
     * A running task is not interrupted either way; the flag is kept for the callers' contract.
     */
    public void stop(boolean cancel) {
        if (cancel) {
            TaskScheduler.cancel(this);
        }
    }
}
