package com.norlelor.video.lib.framework.core.pingback;

import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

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
        for (Map.Entry<String, String> entry : PingBackParams.getCommonParams().entrySet()) {
            builder.append(builder.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public PingbackInitParams getPingbackInitParams() {
        return mInitParams;
    }
}
