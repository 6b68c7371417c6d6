/*
 * Creates pingbacks. Each one collects key-value items through chained addItem calls, then writes
 * its type and items as one debug log line.
 */
package com.norlelor.video.lib.share.home.pingback;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes home-screen pingbacks. A posted pingback goes to the log: the statistics server is not
 * part of this build.
 */
public class HomePingbackFactory {
    private static final HomePingbackFactory INSTANCE = new HomePingbackFactory();

    public static HomePingbackFactory instance() {
        return INSTANCE;
    }

    public HomePingback createPingback(Enum<?> type) {
        return new HomePingback(type);
    }

    public static class HomePingback {
        private final Enum<?> type;
        /**
         * Insertion order is kept, so the log lists items in the order they were added. A repeated
         * key takes the new value but keeps its first position.
         */
        private final Map<String, String> items = new LinkedHashMap<String, String>();

        HomePingback(Enum<?> type) {
            this.type = type;
        }

        public HomePingback addItem(String key, String value) {
            items.put(key, value);
            return this;
        }

        /**
         * Leaves the keys not added empty.
         */
        public HomePingback setOthersNull() {
            return this;
        }

        public void post() {
            // For an enum constant CLICK with items a=1 and b=2, the message reads "CLICK {a=1,
            // b=2}".
            LogUtils.d("HomePingback", type, " ", items);
        }
    }
}
