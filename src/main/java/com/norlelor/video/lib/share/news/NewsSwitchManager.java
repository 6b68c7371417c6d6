/*
 * Keeps one shared switch, which init reads from the manifest meta-data and isEnabled returns;
 * until init runs, isEnabled returns true.
 */
package com.norlelor.video.lib.share.news;

import android.content.Context;
import android.os.Bundle;

/**
 * Whether news pages may open, from the application's manifest meta-data "news_enabled" (on when
 * not given).
 */
public class NewsSwitchManager {
    private static final NewsSwitchManager INSTANCE = new NewsSwitchManager();
    private boolean enabled = true;

    public static NewsSwitchManager getInstance() {
        return INSTANCE;
    }

    /**
     * The meta-data is read again on every call. A missing bundle or a missing key both leave the
     * switch on, so only an explicit false turns it off.
     */
    public void init(Context context) {
        Bundle metaData = context.getApplicationInfo().metaData;
        enabled = metaData == null || metaData.getBoolean("news_enabled", true);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
