/*
 * Treats a null list the same as an empty one, so callers need only one check.
 */
package com.norlelor.video.lib.share.utils;

import java.util.List;

public class DailyListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
