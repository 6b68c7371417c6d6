/*
 * A static copy-on-write list collects memory caches as CacheImpl builds them. shutdown clears
 * each one and then forgets them all.
 */
package com.norlelor.video.lib.framework.core.cache2.utils;

import com.norlelor.video.lib.framework.core.cache2.ext.cache.Cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Remembers the memory caches that were made, so that shutting down frees them all.
 */
public class ShutdownHelper {
    private static final List<Cache> MEMORY_CACHES = new CopyOnWriteArrayList<>();

    public static void register(Cache memoryCache) {
        MEMORY_CACHES.add(memoryCache);
    }

    public static void shutdown() {
        // Caches are cleared before the list is emptied; a cache built after shutdown must
        // register again to be included.
        for (Cache cache : MEMORY_CACHES) {
            cache.clear();
        }
        MEMORY_CACHES.clear();
    }
}
