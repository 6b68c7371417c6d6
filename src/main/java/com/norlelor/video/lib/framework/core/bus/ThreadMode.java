/*
 * EventBus2 tests only for MAIN; any other value is delivered directly.
 */
package com.norlelor.video.lib.framework.core.bus;

/**
 * The thread an observer is called on: the posting thread or the main thread.
 */
public enum ThreadMode {
    POSTING,
    MAIN
}
