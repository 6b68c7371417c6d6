package com.norlelor.imageprovider.internal;

import com.norlelor.imageprovider.task.BitmapHttpTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs bitmap tasks on its pool and knows which are running.
 */
public class BitmapTaskScheduler {
    private static final BitmapTaskScheduler INSTANCE = new BitmapTaskScheduler();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Set<BitmapHttpTask> mRunningTasks = Collections.synchronizedSet(new HashSet<BitmapHttpTask>());
    private final BitmapDecoder mDecoder = new BitmapDecoder();

    public static BitmapTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void enqueue(BitmapHttpTask task) {
        mExecutor.execute(task);
    }

    public void addRunningTask(BitmapHttpTask task) {
        mRunningTasks.add(task);
    }

    public void remove(BitmapHttpTask task) {
        mRunningTasks.remove(task);
    }

    public BitmapDecoder getDecoder() {
        return mDecoder;
    }
}
