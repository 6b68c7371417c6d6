/*
 * Every instance carries the name Thread8K, and the null group places it in the creating thread's
 * group.
 */
package com.norlelor.video.lib.framework.core.utils;

/**
 * A thread with a small (8 KB) stack, for short work off the main thread.
 */
public class Thread8K extends Thread {
    public Thread8K(Runnable runnable) {
        super(null, runnable, "Thread8K", 8 * 1024);
    }
}
