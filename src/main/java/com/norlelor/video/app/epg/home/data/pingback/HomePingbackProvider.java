/*
 * Reads the home page's tab name for pingbacks and keeps no state of its own.
 */
package com.norlelor.video.app.epg.home.data.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

/**
 * The home page's pingback values, as the players on it read them.
 */
public class HomePingbackProvider {
    private static final HomePingbackProvider INSTANCE = new HomePingbackProvider();

    public static HomePingbackProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The home tab the user is on.
     */
    public String getTabName() {
        // Passed straight through from PingBackUtils each time, so it always reflects that class's
        // current value.
        return PingBackUtils.getTabName();
    }
}
