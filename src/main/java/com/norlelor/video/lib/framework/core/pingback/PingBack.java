/*
 * A single instance joins the shared parameters from PingBackParams into one string and logs each
 * pingback map sorted by key. Its init params object is created once and handed out, so callers
 * change it in place.
 */
package com.norlelor.video.lib.framework.core.pingback;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * The app's pingback (usage report) channel.
 */
public class PingBack {
    private static final PingBack INSTANCE = new PingBack();
    private final PingbackInitParams mInitParams = new PingbackInitParams();

    public static PingBack getInstance() {
        return INSTANCE;
    }

    /**
     * The params every pingback carries, as "k=v&k=v" text.
     */
    public String getCommonParams() {
        StringBuilder builder = new StringBuilder();
        // Order follows the map PingBackParams returns, and pairs are joined as they are, without
        // URL encoding, e.g. {a=1, b=2} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : PingBackParams.getCommonParams().entrySet()) {
            // The separator goes before every pair but the first, so an empty map gives "".
            builder.append(builder.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public PingbackInitParams getPingbackInitParams() {
        return mInitParams;
    }

    /**
     * Posts one pingback, given as its flat string map. The maker's pingback server is not rebuilt:
     * the pingback is only logged, its keys in order.
     */
    public void postPingBackToLongYuan(Map<String, String> params) {
        // Copying into a TreeMap sorts the keys; a null map or a null key throws.
        LogUtils.d("PingBack", "pingback ", new TreeMap<>(params));
    }
}
