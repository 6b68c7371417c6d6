/*
 * All three public checks share one rule: a tv id, vid or album id passes only when it is
 * non-null, non-empty and not exactly "0".
 */
package com.norlelor.video.app.player.data;

import android.text.TextUtils;

/**
 * Whether an id from the data is a real one: not empty and not "0".
 */
public class StringEmptyChecker {
    public static boolean isValidTvId(String tvId) {
        return isValidId(tvId);
    }

    public static boolean isValidVid(String vid) {
        return isValidId(vid);
    }

    public static boolean isValidAlbumId(String albumId) {
        return isValidId(albumId);
    }

    private static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }
}
