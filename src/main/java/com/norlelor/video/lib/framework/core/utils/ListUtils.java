/*
 * Collection helpers that accept null: a null collection counts as empty, with a size of zero.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.util.Collection;
import java.util.List;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Whether the position is a valid index of the list.
     */
    public static boolean isLegal(List<?> list, int position) {
        // For a list of size 3, positions 0 to 2 pass while -1 and 3 fail, and a null list fails
        // every position.
        return list != null && position >= 0 && position < list.size();
    }
}
