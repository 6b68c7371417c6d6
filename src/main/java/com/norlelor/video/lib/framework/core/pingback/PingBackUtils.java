/*
 * Static helpers give each pingback an event id and a tab name.
 */
package com.norlelor.video.lib.framework.core.pingback;

import java.util.UUID;

/**
 * Values shared by every pingback.
 */
public class PingBackUtils {
    /**
     * A new id that ties together the pingbacks of one event.
     */
    public static String createEventId() {
        // A random UUID with its dashes removed: 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The home tab the user is on; nothing in this program chooses one, so it is empty.
     */
    public static String getTabName() {
        return "";
    }
}
