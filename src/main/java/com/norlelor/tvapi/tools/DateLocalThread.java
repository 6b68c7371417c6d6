/*
 * Parses the TV API's time text into epoch milliseconds. Each thread keeps its own
 * SimpleDateFormat, because one instance must not be used by two threads at once.
 */
package com.norlelor.tvapi.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the TV API's times, one date format per thread.
 */
public class DateLocalThread {
    private static final ThreadLocal<SimpleDateFormat> FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Reads times in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when missing or unreadable.
     */
    public static long getTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // parse reads only as much text as the pattern needs and ignores anything after it.
            // Text that does not match from its start yields 0, the same as a null time.
            return FORMAT.get().parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
