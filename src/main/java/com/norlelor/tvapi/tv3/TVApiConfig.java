/*
 * A single eagerly made instance that gives the device's ids for TV API calls.
 */
package com.norlelor.tvapi.tv3;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The device's identities on the TV API.
 */
public class TVApiConfig {
    private static final TVApiConfig INSTANCE = new TVApiConfig();

    public static TVApiConfig get() {
        return INSTANCE;
    }

    /**
     * Given by the maker's passport (sign-in) service, which is not rebuilt, so it is empty.
     */
    public String getPassportId() {
        return "";
    }

    /**
     * The anonymous user that the device is without a sign-in.
     */
    public String getAnonymity() {
        // Read afresh on every call, so it follows changes to AppRuntimeEnv's default user id.
        return AppRuntimeEnv.get().getDefaultUserId();
    }
}
