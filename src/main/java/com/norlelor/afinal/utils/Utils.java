/*
 * Shared helpers: a check on the platform version, plus equality and hash code that accept null.
 */
package com.norlelor.afinal.utils;

import android.os.Build;

public class Utils {
    /**
     * True on ART (Android 5 and later), where the collector frees bitmaps; on Dalvik their memory
     * is released by recycling them.
     */
    public static boolean shouldInJavaHeap() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal; a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object o) {
        // Null hashes to 0, which keeps it consistent with equal's treatment of null.
        return o == null ? 0 : o.hashCode();
    }
}
