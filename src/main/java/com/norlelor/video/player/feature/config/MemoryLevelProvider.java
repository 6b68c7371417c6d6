/*
 * Lets callers read the device's memory level as a small int.
 */
package com.norlelor.video.player.feature.config;

/**
 * How much memory the device has to spend: 0 lower, 1 low, 2 normal.
 */
public interface MemoryLevelProvider {
    int getMemoryLevel();
}
