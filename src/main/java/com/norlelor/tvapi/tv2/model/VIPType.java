/*
 * Compares an album's vipType text with a wanted code. A null album is ruled out first, though a
 * null code still matches a null vipType.
 */
package com.norlelor.tvapi.tv2.model;

import android.text.TextUtils;

public class VIPType {
    /**
     * Whether the album is of the given VIP type; a null album is of none.
     */
    public static boolean checkVipType(String type, Album album) {
        return album != null && TextUtils.equals(type, album.vipType);
    }
}
