/*
 * String checks that accept null: null and zero-length text count as empty, and two nulls are
 * equal.
 */
package com.norlelor.video.lib.framework.core.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Whether the text holds only ASCII letters.
     */
    public static boolean isAllChar(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only a to z and A to Z pass, so "abc" is true while "ab1" and "é" are false, as is
            // the empty string.
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }
}
