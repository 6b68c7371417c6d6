package com.norlelor.tvapi.tv2;

/**
 * The app's credentials for the TV API.
 */
public class TVApiProperty {
    private String mApiKey;
    private String mAuthId;

    public String getApiKey() {
        return mApiKey;
    }

    public String getAuthId() {
        return mAuthId;
    }
}
