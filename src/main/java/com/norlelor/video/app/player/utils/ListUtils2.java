/*
 * Adds a getSize name to the shared ListUtils, delegating to its getCount.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.util.Collection;

public class ListUtils2 extends ListUtils {
    /**
     * 0 for null.
     */
    public static int getSize(Collection<?> list) {
        return getCount(list);
    }
}
