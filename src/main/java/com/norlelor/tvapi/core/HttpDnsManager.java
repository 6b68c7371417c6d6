/*
 * Creates the DNS strategy lazily: buildHttpDns builds it once under the lock, and later calls
 * change nothing. The field is volatile, so isBuild and getHttpDnsStrategy read it without
 * locking; before the first build the getter returns null.
 */
package com.norlelor.tvapi.core;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIHttpDnsStrategy;

/**
 * Holds the HTTP DNS strategy that every registered group resolves hosts with.
 */
public class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();
    private volatile JAPIHttpDnsStrategy httpDnsStrategy;

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void buildHttpDns() {
        if (httpDnsStrategy == null) {
            httpDnsStrategy = new JAPIHttpDnsStrategy();
        }
    }

    public boolean isBuild() {
        return httpDnsStrategy != null;
    }

    public JAPIHttpDnsStrategy getHttpDnsStrategy() {
        return httpDnsStrategy;
    }
}
