/*
 * Each constant carries the key string that value() returns, which is not the same as its enum
 * name.
 */
package com.norvabex.ads.constants;

/**
 * Keys of the data sent with an ad event.
 */
public enum EventProperty {
    KEY_CACHE_CREATIVE("cacheCreative");

    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
