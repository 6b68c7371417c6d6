/*
 * get takes a Class so each level can check the stored value's type and treat a mismatch as a
 * miss, as CacheImpl does.
 */
package com.norlelor.video.lib.framework.core.cache2.ext.cache;

/**
 * Values kept under keys. The combined cache also gives its memory and disk parts, which are null
 * when that part is closed; a part gives itself.
 */
public interface Cache {
    <T> T get(String key, Class<T> type);

    void put(String key, Object value);

    void clear();

    Cache memory();

    Cache disk();
}
