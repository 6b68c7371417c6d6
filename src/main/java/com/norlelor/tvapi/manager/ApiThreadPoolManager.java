/*
 * One fixed pool of four threads, made when the class loads and shared by every caller. At most
 * four calls run at once and the rest wait in its queue.
 */
package com.norlelor.tvapi.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that enqueued api calls run on.
 */
public class ApiThreadPoolManager {
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(4);

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
