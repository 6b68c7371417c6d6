/*
 * Forwards the SDK's log lines to the app framework's LogUtils.d.
 */
package com.norlelor.sdk.log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Log of the SDK's view code.
 */
public class SdkLogger {
    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
