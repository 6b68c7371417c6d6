/*
 * While open is set, maxSize must be above 0, because LruCache rejects 0 and below.
 */
package com.norlelor.video.lib.framework.core.cache2.config;

/**
 * Settings of the memory cache: whether it is used, and how many entries it keeps.
 */
public class MemoryConfig {
    public boolean open = true;
    public int maxSize;
}
