/*
 * Singleton that stores the init parameters handed to initialize; each call replaces the previous
 * ones, and the context argument is not kept.
 */
package com.norlelor.sdk.common;

import android.content.Context;

import com.norlelor.sdk.player.Parameter;

/**
 * The SDK's init parameters, known before the SDK itself starts (ads use them).
 */
public class PlayerSdkInfo {
    private static final PlayerSdkInfo INSTANCE = new PlayerSdkInfo();
    private Parameter mInitParams;

    public static PlayerSdkInfo getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Parameter initParams) {
        mInitParams = initParams;
    }
}
