/*
 * Hands a runnable to GalaTask.runBackground, which decides its thread and ordering.
 */
package com.norlelor.video.lib.framework.core.utils;

import com.norlelor.task.GalaTask;

public class ThreadUtils {
    public static void execute(Runnable runnable) {
        GalaTask.runBackground(runnable);
    }
}
