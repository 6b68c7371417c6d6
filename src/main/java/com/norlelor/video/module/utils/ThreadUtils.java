/*
 * Static facade that runs tasks now or after a delay on a replaceable IThreadPool, by default a
 * four-thread scheduled executor. setThreadPool swaps the pool for all later calls, and tasks
 * already submitted stay with the old pool.
 */
package com.norlelor.video.module.utils;

import android.support.annotation.Keep;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ThreadUtils {

    private static IThreadPool sThreadPool = new DefaultThreadPool();

    private ThreadUtils(){}

    public static void setThreadPool(IThreadPool threadPool) {
        // Null is ignored, so sThreadPool always holds a pool.
        if (threadPool != null) sThreadPool = threadPool;
    }

    public static void execute(Runnable r, String name) {
        sThreadPool.execute(r, name);
    }

    public static void execute(Runnable r, long delayMs, String name) {
        sThreadPool.execute(r, delayMs, name);
    }

    @Keep
    public static class DefaultThreadPool implements IThreadPool {

        /**
         * Threads take their names from this counter starting at 1, giving DefaultThreadPool#1, #2
         * and so on, rather than from the task's name.
         */
        private final AtomicInteger index = new AtomicInteger(1);

        // A scheduled pool never grows past its core size, so the core size is the number of tasks
        // that can run at once.
        private final ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(
                4,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "DefaultThreadPool#" + index.getAndIncrement());
                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // A scheduled pool rejects tasks only after shutdown, and such a task is
                        // then dropped with just a warning.
                        LogUtils.w("DefaultThreadPool", "rejectedExecution");
                    }
                });

        @Override
        public void execute(Runnable r, String name) {
            mExecutor.execute(r);
        }

        @Override
        public void execute(Runnable r, long delayMs, String name) {
            // A zero or negative delay runs the task as soon as a thread is free.
            mExecutor.schedule(r, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    @Keep
    public interface IThreadPool {

        void execute(Runnable r, String name);

        void execute(Runnable r, long delayMs, String name);
    }
}
