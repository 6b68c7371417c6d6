/*
 * One process-wide holder, created when the class loads, keeps the last PlayerEnvironment passed
 * to setProfile, and each call replaces the earlier one.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;

public class PlayerProfileHolder {
    private static final PlayerProfileHolder INSTANCE = new PlayerProfileHolder();
    private PlayerEnvironment mProfile;

    public static PlayerProfileHolder getInstance() {
        return INSTANCE;
    }

    public void setProfile(PlayerEnvironment profile) {
        mProfile = profile;
    }
}
