/*
 * For the tag "Player" the result looks like "Player@1b6d3586": the hex of the identity hash,
 * which ignores any overridden hashCode.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

public class LogTagUtils {
    /**
     * The tag followed by the object's identity, so that the logs of two instances stay apart.
     */
    public static String buildTag(Object object, String tag) {
        return tag + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
