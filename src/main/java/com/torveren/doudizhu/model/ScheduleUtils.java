/*
 * Stops a scheduled task by calling stop(true), skipping a null task.
 */
package com.torveren.doudizhu.model;

import com.fenleza.common.schedule.ScheduledTask;

public class ScheduleUtils {
    public static void cancelTask(ScheduledTask task) {
        if (task != null) {
            task.stop(true);
        }
    }
}
