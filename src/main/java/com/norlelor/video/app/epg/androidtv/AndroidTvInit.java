/*
 * Checks whether the device has the leanback feature and only logs the answer.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Start step of builds made for Android TV: checks that the device is a leanback (TV) device.
 */
public class AndroidTvInit {
    private static final String TAG = "AndroidTvInit";

    public static void init(Context context) {
        boolean leanback = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        // Nothing else uses the result; it only appears in the log.
        LogUtils.i(TAG, "init, leanback device: ", leanback);
    }
}
