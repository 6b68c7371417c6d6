/*
 * A lazily created singleton holding the UI adaptation profile as a JSON object; load pulls the
 * profile text from the player SDK config and parses it.
 */
package com.norlelor.video.app.player.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.PlayerSdkManager;

/**
 * The player UI's adaptation to the device, read from the SDK's config.
 */
public class UiConfigLoader {
    private static UiConfigLoader sInstance;
    /**
     * Starts as an empty JSON object, so it is not null even if load never runs or finds no
     * profile.
     */
    private JSONObject mConfig = new JSONObject();

    public static synchronized UiConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UiConfigLoader();
        }
        return sInstance;
    }

    public void load() {
        String profile = PlayerSdkManager.getInstance().getConfigProvider().getString(IConfigProvider.Keys.kKeyPlayerAdaptationProfile);
        if (!TextUtils.isEmpty(profile)) {
            // An empty or missing profile leaves the previous config in place.
            mConfig = JSONObject.parseObject(profile);
        }
    }
}
