/*
 * Formats epoch milliseconds as text: 0 gives "1970-01-01 00:00:00" when the device zone is UTC.
 */
package com.norlelor.video.lib.share.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in milliseconds, in the device's time zone.
     */
    public static String formatDateTime(long millis) {
        // Locale.US keeps the digits ASCII under any device locale, and a new formatter on each
        // call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
