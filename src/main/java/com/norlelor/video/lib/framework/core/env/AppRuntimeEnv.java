/*
 * One instance holds the context from init, and every getter that uses it needs init to have run
 * first, or the context is null.
 */
package com.norlelor.video.lib.framework.core.env;

import android.content.Context;

/**
 * Process-wide runtime state: the application context and the home-play flag.
 */
public class AppRuntimeEnv {
    private static final AppRuntimeEnv INSTANCE = new AppRuntimeEnv();
    private Context mContext;
    private boolean mIsPlayInHome;

    public static AppRuntimeEnv get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        mContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Reads the device's ANDROID_ID from secure settings; before init this throws a
     * NullPointerException.
     */
    public String getDefaultUserId() {
        return android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public void setIsPlayInHome(boolean isPlayInHome) {
        mIsPlayInHome = isPlayInHome;
    }
}
