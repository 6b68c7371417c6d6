/*
 * One shared instance reads and writes a single promotion JSON string under a fixed key in the
 * promotion_cache preference file; a key never saved reads back as the empty string.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * Keeps the JSON of the current app promotions in preferences, so that they outlive the process.
 */
public class PromotionCache {
    private static final PromotionCache INSTANCE = new PromotionCache();
    private static final String KEY_CHINA_POKER_APP = "china_poker_app_promotion";

    public static PromotionCache instance() {
        return INSTANCE;
    }

    public String getChinaPokerAppPromotion() {
        return store().get(KEY_CHINA_POKER_APP, "");
    }

    public void setChinaPokerAppPromotion(String promotionJson) {
        store().save(KEY_CHINA_POKER_APP, promotionJson);
    }

    /**
     * A new PreferenceStore is built from the application context on every call, so the cache
     * holds no state of its own and AppRuntimeEnv must be ready before any read or write.
     */
    private PreferenceStore store() {
        return new PreferenceStore(AppRuntimeEnv.get().getApplicationContext(), "promotion_cache");
    }
}
