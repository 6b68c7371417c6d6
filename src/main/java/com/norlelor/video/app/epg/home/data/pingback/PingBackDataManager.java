/*
 * Holds the current home tab id for pingbacks in one shared instance.
 */
package com.norlelor.video.app.epg.home.data.pingback;

/**
 * The home page's data that its pingbacks carry.
 */
public class PingBackDataManager {
    private static final PingBackDataManager INSTANCE = new PingBackDataManager();
    /**
     * Starts empty rather than null, so callers can use it without a null check.
     */
    private volatile String mCurrentTabId = "";

    public static PingBackDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the tab on show.
     */
    public String getCurrentTabId() {
        return mCurrentTabId;
    }
}
