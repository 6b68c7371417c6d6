package com.norlelor.video.lib.framework.core.pingback;

/**
 * Values shared by every pingback.
 */
public class PingBackUtils {
    private static String sTabName = "";

    /**
     * The home tab the user is on, empty before one is chosen.
     */
    public static String getTabName() {
        return sTabName;
    }
}
