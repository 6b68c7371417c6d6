package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.share.sdk.player.SourceType;

public class DataUtils {
    /**
     * Videos that another app or device started get no ad hints: their viewers are not in this
     * app's pages to act on them.
     */
    public static boolean isAdHintDisabled(SourceType sourceType) {
        return sourceType == SourceType.OPEN_API || sourceType == SourceType.PUSH_DLNA;
    }
}
