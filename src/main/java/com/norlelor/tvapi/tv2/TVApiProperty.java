/*
 * Exposes getters only. No code here assigns the fields, so a new instance returns null from every
 * getter.
 */
package com.norlelor.tvapi.tv2;

/**
 * The app's credentials for the TV API.
 */
public class TVApiProperty {
    private String mApiKey;
    private String mAuthId;
    private String mIpAddress;
    private String mVersion;
    private String mUUID;

    public String getApiKey() {
        return mApiKey;
    }

    public String getAuthId() {
        return mAuthId;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUUID() {
        return mUUID;
    }
}
