/*
 * Holds one process-wide flag; volatile makes a write on one thread visible to readers on other
 * threads.
 */
package com.norlelor.video.lib.share.multiscreen;

/**
 * State of the multi-screen part, which the biz plugin holds.
 */
public class MultiScreenFlags {
    public static volatile boolean bizPluginInitialized;
}
