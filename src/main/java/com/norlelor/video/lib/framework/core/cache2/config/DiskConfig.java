/*
 * Public fields read by CacheImpl; a maxSize left at 0 makes every write trim away all files.
 */
package com.norlelor.video.lib.framework.core.cache2.config;

/**
 * Settings of the disk cache: whether it is used, and how many bytes its files may take.
 */
public class DiskConfig {
    public boolean open = true;
    public long maxSize;
}
