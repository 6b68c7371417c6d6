/*
 * Logs an exception at error level under the caller's tag.
 */
package com.norlelor.video.player.feature.interact.a;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ErrorLogger {
    public static void logError(String tag, Exception e) {
        LogUtils.e(tag, "error: ", e);
    }
}
