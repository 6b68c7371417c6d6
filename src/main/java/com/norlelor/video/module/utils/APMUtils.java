/*
 * Passes the message, a ": " separator and the throwable to LogUtils.e under one fixed tag.
 */
package com.norlelor.video.module.utils;

/**
 * Reports failures of the module manager to the app's monitoring, which here is the error log.
 */
public class APMUtils {

    private static final String TAG = "MMV2/APM";

    public static void reportBizException(Throwable throwable, String message) {
        LogUtils.e(TAG, message, ": ", throwable);
    }
}
