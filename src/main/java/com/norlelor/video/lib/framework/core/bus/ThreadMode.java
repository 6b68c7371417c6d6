package com.norlelor.video.lib.framework.core.bus;

/**
 * The thread an observer is called on: the posting thread, the main thread, or a background thread.
 */
public enum ThreadMode {
    POSTING,
    MAIN,
    BACKGROUND
}
