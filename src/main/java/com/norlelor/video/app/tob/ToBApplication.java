/*
 * Its only startup work is one info log of the package name of the given context, so the context
 * must not be null.
 */
package com.norlelor.video.app.tob;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The ToB side's start, created by reflection from GalaApplication. Nothing of the ToB code here
 * (its voice models and qualification settings) is started from the application, so it only logs.
 */
public class ToBApplication {
    private static final String TAG = "ToBApplication";

    public void initialize(Context context) {
        LogUtils.i(TAG, "initialize ", context.getPackageName());
    }
}
