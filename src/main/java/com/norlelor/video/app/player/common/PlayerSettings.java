/*
 * A singleton over the player_settings preference store; init must run first, and until it does
 * every setting reads as its default.
 */
package com.norlelor.video.app.player.common;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * The player's user settings.
 */
public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();
    private PreferenceStore mStore;

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mStore = new PreferenceStore(context, "player_settings");
    }

    /**
     * Whether the player repeats the current video instead of going on; off until the user turns
     * it on.
     */
    public boolean isSingleVideoLoop() {
        // Also false before init, when there is no store to read.
        return mStore != null && mStore.get("single_video_loop", false);
    }
}
