package com.norlelor.tvapi.tv3.cache;

/**
 * What the device registration with the TV API returned.
 */
public class RegisterDataCache {
    private String mAuthorization;
    private int mDrmEnableFlag;

    public String getAuthorization() {
        return mAuthorization;
    }

    public int getDrmEnableFlag() {
        return mDrmEnableFlag;
    }
}
