/*
 * Holds the home tab position for pingbacks in one shared instance.
 */
package com.norlelor.video.app.epg.home.data.pingback;

/**
 * The home page's state that its pingbacks report.
 */
public class HomePingbackData {
    private static final HomePingbackData INSTANCE = new HomePingbackData();
    /**
     * Volatile, so the latest write is visible to readers on any thread.
     */
    private volatile int mTabIndex;

    public static HomePingbackData getInstance() {
        return INSTANCE;
    }

    /**
     * The position of the tab on show.
     */
    public int getTabIndex() {
        return mTabIndex;
    }
}
