/*
 * A lazily created singleton over the "player_library" shared preferences. Each getter reads the
 * stored label under its key and maps it to an SDK code, and a missing key or any other label maps
 * to 0.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.app.player.PlayerSdkManager;

/**
 * The player lab's choices, stored as the labels the lab screen shows, and the codes the SDK
 * takes for them: 0 is "默认" (let the SDK decide) everywhere.
 */
public class PlayerConfig {
    public static final String PLAYER_SELF = "自研播放器";
    public static final String PLAYER_SYSTEM = "系统播放器";
    public static final String CODEC_H265 = "H.265（降低带宽占用、减少卡顿）";
    public static final String CODEC_H264 = "H.264";
    public static final String OPTION_ON = "支持";
    public static final String OPTION_OFF = "不支持";
    private static PlayerConfig sInstance;
    private final SharedPreferences mPrefs;

    private PlayerConfig(Context context) {
        mPrefs = context.getSharedPreferences("player_library", Context.MODE_PRIVATE);
    }

    /**
     * Null until the player SDK manager has its context.
     */
    public static synchronized PlayerConfig getInstance() {
        // Once created, the instance is returned even if the context is null by then; only the
        // first creation needs a context.
        Context context = PlayerSdkManager.getInstance().getContext();
        if (sInstance == null && context != null) {
            sInstance = new PlayerConfig(context);
        }
        return sInstance;
    }

    public SharedPreferences getPrefs() {
        return mPrefs;
    }

    /**
     * The SDK's player types: 2 the in-house player, 1 the system player.
     */
    public int getPlayerType() {
        String value = mPrefs.getString("player", null);
        // The match is exact: any other stored text, or none, gives 0.
        return PLAYER_SELF.equals(value) ? 2 : PLAYER_SYSTEM.equals(value) ? 1 : 0;
    }

    /**
     * 1 for H.265, 2 for H.264.
     */
    public int getH265Type() {
        String value = mPrefs.getString("codec", null);
        return CODEC_H265.equals(value) ? 1 : CODEC_H264.equals(value) ? 2 : 0;
    }

    /**
     * 1 for "支持", 2 for "不支持", of the row stored under key.
     */
    public int getOption(String key) {
        String value = mPrefs.getString(key, null);
        // The same three-way mapping serves every yes/no row; only the key differs.
        return OPTION_ON.equals(value) ? 1 : OPTION_OFF.equals(value) ? 2 : 0;
    }
}
