/*
 * Keeps a Cache per CacheKeys.key() in a concurrent map, each built from a memory config and a
 * disk config. An initCache call must come before getDefault, getMemoryCache or getDiskCache,
 * which throw if no cache exists for the current key. shutDown empties the map and runs
 * ShutdownHelper, so init is needed again afterwards.
 */
package com.norlelor.video.lib.framework.core.cache2.ext;

import android.content.Context;

import com.norlelor.video.lib.framework.core.cache2.config.DiskConfig;
import com.norlelor.video.lib.framework.core.cache2.config.MemoryConfig;
import com.norlelor.video.lib.framework.core.cache2.ext.cache.Cache;
import com.norlelor.video.lib.framework.core.cache2.utils.CacheKeys;
import com.norlelor.video.lib.framework.core.cache2.utils.ShutdownHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheHelper {
    private static final Map<String, Cache> cacheMap = new ConcurrentHashMap<>();

    /**
     * Does nothing when a cache already exists for the current key, so repeated calls keep the
     * first cache.
     */
    public static void initCache(Context context) {
        if (cacheMap.get(CacheKeys.key()) == null) {
            putCache(context, new MemoryConfig(), new DiskConfig());
        }
    }

    /**
     * Unlike the one-argument form, this always replaces the cache. The old memory tier is cleared
     * first, and disk settings fall back to a default DiskConfig.
     */
    public static void initCache(Context context, MemoryConfig memoryConfig) {
        if (cacheMap.get(CacheKeys.key()) != null
                && cacheMap.get(CacheKeys.key()).memory() != null) {
            cacheMap.get(CacheKeys.key()).memory().clear();
        }
        putCache(context, memoryConfig, new DiskConfig());
    }

    private static void putCache(Context context,
                                 MemoryConfig memoryConfig,
                                 DiskConfig diskConfig) {
        // At least one tier must be open; if both are closed, this throws.
        if (!memoryConfig.open && !diskConfig.open) {
            throw new RuntimeException("invalid state " + "memory open: " +
                    memoryConfig.open + " disk open: " + diskConfig.open);
        }
        // A size of zero or below means no limit for memory and 50 MiB (52,428,800 bytes) for
        // disk. The given config objects are changed in place.
        if (memoryConfig.maxSize <= 0) {
            memoryConfig.maxSize = Integer.MAX_VALUE;
        }
        if (diskConfig.maxSize <= 0) {
            diskConfig.maxSize = 50 * 1024 * 1024;
        }
        final Cache cache =
                new CacheImpl(context, memoryConfig, diskConfig);
        cacheMap.put(CacheKeys.key(), cache);
    }

    public static Cache getDefault() {
        final Cache cache = cacheMap.get(CacheKeys.key());
        if (cache == null) {
            throw new RuntimeException("CacheHelper.init() not called");
        }
        return cache;
    }

    public static Cache getMemoryCache() {
        return getDefault().memory();
    }

    public static Cache getDiskCache() {
        return getDefault().disk();
    }

    public static void shutDown() {
        cacheMap.clear();
        ShutdownHelper.shutdown();
    }
}
