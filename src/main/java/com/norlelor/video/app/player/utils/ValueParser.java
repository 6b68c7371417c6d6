/*
 * Static helpers that turn player data to and from text, falling back to a fixed value rather than
 * throwing on bad text, plus one that records a version on a profile.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;

public class ValueParser {
    public static void recordPlayerVersion(PlayerEnvironment profile, String version) {
        profile.setPlayerVersion(version);
    }

    /**
     * The value of key in "k1=v1&k2=v2" text, or "" when it is not there.
     */
    public static String getParamValue(String params, String key) {
        if (params != null) {
            // Pairs are checked in order and the first match wins, so "a=1&a=2" with key "a" gives
            // "1"; since "=" is part of the prefix, key "a" does not match "ab=3".
            for (String pair : params.split("&")) {
                if (pair.startsWith(key + "=")) {
                    // The value is everything after the key's "=", so it may itself hold "="
                    // characters, and it is returned as is, not URL-decoded.
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return "";
    }

    public static long parseLong(String value, long defValue) {
        // Null, empty, non-numeric or out-of-range text all give defValue, e.g. parseLong("12x",
        // -1) gives -1.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * The ids, name, order and history of an album, for the log.
     */
    public static String toLogString(Album album) {
        if (album == null) {
            return "null";
        }
        // Fields are joined directly, so a null name or id shows as "null".
        return "Album{qpId=" + album.qpId + ", tvQid=" + album.tvQid + ", vid=" + album.vid + ", name=" + album.name
                + ", order=" + album.order + ", playTime=" + album.playTime + "}";
    }
}
