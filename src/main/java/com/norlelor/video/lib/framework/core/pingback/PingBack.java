package com.norlelor.video.lib.framework.core.pingback;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

/**
 * The app's pingback (usage report) channel.
 */
public class PingBack {
    private static final PingBack INSTANCE = new PingBack();
    private final PingbackInitParams mInitParams = new PingbackInitParams();

    /**
     * Takes each pingback the app posts.
     */
    public interface Sender {
        void send(Map<String, String> params);
    }

    /**
     * The maker's pingback server is not rebuilt: until a sender is set, pingbacks are only logged.
     */
    private volatile Sender mSender = new Sender() {
        @Override
        public void send(Map<String, String> params) {
            LogUtils.d("PingBack", "pingback ", params);
        }
    };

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

    public void setSender(Sender sender) {
        mSender = sender;
    }

    /**
     * Posts one pingback, given as its flat string map, to the app's report server.
     */
    public void postPingBackToLongYuan(Map<String, String> params) {
        mSender.send(params);
    }
}
