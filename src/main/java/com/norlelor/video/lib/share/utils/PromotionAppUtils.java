/*
 * Parses a promotion's JSON into a PromotionAppInfo with fastjson, and stores boolean flags in the
 * preference file named by PREFERENCE_NAME. Parsing never throws to the caller: input it cannot
 * read gives null.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * Reads a promotion's app, and keeps the flags about promoted apps in the "promotion_app"
 * preferences.
 */
public class PromotionAppUtils {
    private static final String TAG = "PromotionAppUtils";
    public static final String PREFERENCE_NAME = "promotion_app";

    /**
     * The app of the promotion's JSON, or null when there is no valid promotion.
     */
    public static PromotionAppInfo getPromotionAppInfo(String promotionJson) {
        // Null and the empty string both give null without any attempt to parse.
        if (TextUtils.isEmpty(promotionJson)) {
            return null;
        }
        try {
            return JSON.parseObject(promotionJson, PromotionAppInfo.class);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "bad promotion ", promotionJson, e);
            return null;
        }
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // Each call builds a new PreferenceStore on the same "promotion_app" file.
        new PreferenceStore(context, PREFERENCE_NAME).save(key, value);
    }
}
