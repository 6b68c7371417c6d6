/*
 * Reads and writes the AI-watch first-switch flag in a preference store named player_aiwatch,
 * opening a new PreferenceStore on every call.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * Stored AI-watch state.
 */
public class AIWatchPrefs {
    private static final String NAME = "player_aiwatch";
    private static final String KEY_FIRST_SWITCH = "first_switch";

    /**
     * True until the user has switched programs once.
     */
    public static boolean isFirstSwitch(Context context) {
        return new PreferenceStore(context, NAME).get(KEY_FIRST_SWITCH, true);
    }

    public static void setFirstSwitch(Context context, boolean firstSwitch) {
        // Saving false ends the first-switch state that isFirstSwitch reports.
        new PreferenceStore(context, NAME).save(KEY_FIRST_SWITCH, firstSwitch);
    }
}
