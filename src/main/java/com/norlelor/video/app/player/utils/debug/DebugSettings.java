/*
 * Gives one shared instance and a static read of the debug flags. The flags are 0 when the
 * property is unset or is not a number.
 */
package com.norlelor.video.app.player.utils.debug;

/**
 * Debug settings of the player core, given as the system property "player.debug.puma_settings".
 */
public class DebugSettings {
    private static final DebugSettings INSTANCE = new DebugSettings();

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public static long getPumaDebugSettings() {
        // The property is read again on every call, so a changed value takes effect at the next
        // call.
        return Long.getLong("player.debug.puma_settings", 0L);
    }
}
