/*
 * Keeps a show count and a timestamp in the tab_tip_vip preferences: each recordShow reads the
 * stored count, with 0 before any show, writes it back plus one, and stamps the server time taken
 * from DeviceUtils.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * Records each show of the VIP tab tip: how often it has shown and when it showed last.
 */
class TabTipVipHelper {
    private static final String PREFERENCE_NAME = "tab_tip_vip";

    static void recordShow() {
        PreferenceStore store = new PreferenceStore(AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME);
        store.putInt("show_count", store.getInt("show_count", 0) + 1);
        store.putLong("last_show_time", DeviceUtils.getServerTimeMillis());
    }
}
