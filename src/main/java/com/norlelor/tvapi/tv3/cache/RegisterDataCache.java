/*
 * A mutable holder shared through ApiDataCache. The authorization is volatile, so a value set by
 * one thread is seen by others.
 */
package com.norlelor.tvapi.tv3.cache;

/**
 * What the device registration with the TV API returned: the Authorization header value for later
 * calls, and whether DRM is enabled.
 */
public class RegisterDataCache {
    private volatile String mAuthorization;
    /**
     * Never assigned here, so it always reads 0.
     */
    private int mDrmEnableFlag;

    public String getAuthorization() {
        return mAuthorization;
    }

    public void setAuthorization(String authorization) {
        mAuthorization = authorization;
    }

    public int getDrmEnableFlag() {
        return mDrmEnableFlag;
    }
}
