/*
 * Background work goes to an unbounded cached pool, and run is the same as runBackground.
 * runInUiThread runs the task inline when called on the main thread, finishing before it returns;
 * elsewhere it posts to a main-looper Handler.
 */
package com.norlelor.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the shared background pool or on the main thread.
 */
public class GalaTask {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void run(Runnable runnable) {
        runBackground(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}
