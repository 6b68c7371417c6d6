/*
 * Process-wide holder of the player SDK's init Parameter, set through setInitParams and kept until
 * replaced; the singleton is created eagerly when the class loads.
 */
package com.norlelor.video.player;

import com.norlelor.sdk.player.Parameter;

/**
 * The SDK init parameters that ads use before the player SDK itself starts.
 */
public class AdParamHolder {
    private static final AdParamHolder INSTANCE = new AdParamHolder();
    private Parameter mInitParams;

    public static AdParamHolder getInstance() {
        return INSTANCE;
    }

    public void setInitParams(Parameter initParams) {
        mInitParams = initParams;
    }
}
