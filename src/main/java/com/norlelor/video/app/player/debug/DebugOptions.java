/*
 * A switch is on only when its system property equals "true", ignoring case.
 */
package com.norlelor.video.app.player.debug;

/**
 * Debug switches, given as system properties "player.debug.<name>".
 */
public class DebugOptions {
    public static boolean isEnabled(String option) {
        return Boolean.getBoolean("player.debug." + option);
    }
}
