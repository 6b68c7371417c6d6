/*
 * Defines numeric codes for tab ids, page types, business types and BI tab types, and tests
 * whether a comma-separated biz string contains a given business type code.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class HomeTabConstants {
    public static final int CHANNELID_TAB_ALBUM_DETAIL = -2;
    public static final int ID_TAB_ALBUM_DETAIL = -101;
    public static final int PAGE_TYPE_TAB_AI_LOOK = 2;
    public static final int PAGE_TYPE_TAB_ALBUM_DETAIL = 1;
    public static final int PAGE_TYPE_TAB_DEFAULT = 0;
    /**
     * These biz codes are compared as decimal text against each piece of the biz string in
     * evalTabType.
     */
    public static final int TAB_BIZ_TYPE_DREAM = 1;
    public static final int TAB_BIZ_TYPE_SPORT = 3;
    public static final int TAB_BIZ_TYPE_TASK = 2;
    public static final int TYPE_TAB_BI_CHILD = 6;
    public static final int TYPE_TAB_BI_GAME = 5;
    public static final int TYPE_TAB_BI_PLAYLIST = 2;
    public static final int TYPE_TAB_BI_STAR = 3;
    public static final int TYPE_TAB_BI_SUBJECT = 4;

    public static boolean isBiTab(int type) {
        // Any type of 2 or more counts as BI, so playlist (2) through child (6), and larger
        // values, return true.
        return type >= 2;
    }

    public static boolean isCNDreamTab(String biz) {
        return evalTabType(biz, TAB_BIZ_TYPE_DREAM);
    }

    public static boolean isMutiTaskTab(String biz) {
        return evalTabType(biz, TAB_BIZ_TYPE_TASK);
    }

    public static boolean isSportTab(String biz) {
        return evalTabType(biz, TAB_BIZ_TYPE_SPORT);
    }

    // biz is a comma-separated list of tab biz types
    private static boolean evalTabType(String biz, int type) {
        // An empty biz returns false without splitting.
        if (!StringUtils.isEmpty(biz)) {
            for (String t : biz.split(",")) {
                // Pieces are not trimmed, so biz "1,3" makes isSportTab true, but "1, 3" does not.
                if (t.equals(String.valueOf(type))) {
                    return true;
                }
            }
        }
        return false;
    }
}
