/*
 * The key is "process_" followed by the current process id, so each process of the app gets a
 * different key.
 */
package com.norlelor.video.lib.framework.core.cache2.utils;

import android.os.Process;

/**
 * The key that CacheHelper files its cache under: one cache per process.
 */
public class CacheKeys {
    public static String key() {
        return "process_" + Process.myPid();
    }
}
