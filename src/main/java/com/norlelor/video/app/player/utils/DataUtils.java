/*
 * Rules keyed on where a playback came from, as a SourceType, plus a log helper that names an
 * object instance.
 */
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

    /**
     * Videos that start by themselves on the home screen play only the streams every viewer may
     * have: no HDR and no benefit streams.
     */
    public static boolean isStreamFilteredSource(SourceType sourceType) {
        return sourceType == SourceType.STARTUP_AD || sourceType == SourceType.PERSONALIZE_TAB
                || sourceType == SourceType.MULTI_DIM_CARD;
    }

    /**
     * Of those, only a multi-dimension card, which can go full screen, keeps definition 10.
     */
    public static boolean supportsHighDefinition(SourceType sourceType) {
        // True only for MULTI_DIM_CARD, so STARTUP_AD and PERSONALIZE_TAB are filtered without
        // this exception.
        return sourceType == SourceType.MULTI_DIM_CARD;
    }

    /**
     * "Name@hash" of the object, for the log; "null" for null.
     */
    public static String toIdentityString(Object object) {
        // identityHashCode ignores any overridden hashCode, so two equal objects still print
        // differently; getSimpleName is empty for anonymous classes, leaving text that starts with
        // "@".
        return object == null ? "null" : object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
