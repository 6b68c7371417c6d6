/*
 * Runs download tasks on one shared thread pool, reached through a lazily created singleton.
 * addTask queues a task, and removePendingTask can take it back only while it is still waiting in
 * the queue.
 */
package com.norlelor.video.plugincenter.download.downloader;

import com.norlelor.basecore.utils.PluginDebugLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载队列分发器，可操作队列的添加、移除等动作 <br />
 */
class DownloadDispatcher {

    public static final String TAG = "DownloadDispatcher";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is twice the processor count less one, with a floor of 2. With 4 processors it is
     * 2*3=6 and the maximum is 13; with 1 processor it is 2*0=0, raised to 2, and the maximum is
     * 5. Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor queues extra tasks
     * rather than adding threads beyond the core size.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, 2 * (CPU_COUNT - 1));
    private static final int MAXIMUM_POOL_SIZE = 1 + 2 * CORE_POOL_SIZE;
    private static final int KEEP_ALIVE_SECONDS = 5;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "DownloadDispatcher #" + mCount.getAndIncrement());
        }
    };
    // 线程池
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), sThreadFactory);

    private static class SingleHoler {
        private static final DownloadDispatcher sInstance = new DownloadDispatcher();
    }

    public static DownloadDispatcher getInstance() {
        return SingleHoler.sInstance;
    }

    private DownloadDispatcher() {

    }

    /**
     * 将下载任务放入线程池中。
     */
    public void addTask(IDownloadTask task) {
        PluginDebugLog.runtimeLog(TAG, "add task: " + task.toString());
        THREAD_POOL_EXECUTOR.execute(task);
    }

    /**
     * 移除未运行的任务。 <br />
     */
    public boolean removePendingTask(IDownloadTask task) {
        PluginDebugLog.runtimeLog(TAG, "remove task: " + task.toString());
        // ThreadPoolExecutor.remove succeeds only while the task is still queued, so false means
        // it is not waiting there, for example because it is already running.
        return THREAD_POOL_EXECUTOR.remove(task);
    }
}
