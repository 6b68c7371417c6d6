/*
 * Passes player warnings straight to the shared LogUtils.w with the same tag and text.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PlayerLogUtils {
    public static void warn(String tag, String msg) {
        LogUtils.w(tag, msg);
    }
}
