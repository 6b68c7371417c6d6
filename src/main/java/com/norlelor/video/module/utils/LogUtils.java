/*
 * Static logging front end: each level method checks a minimum level and forwards to a replaceable
 * ILog. By default that backend joins the message parts and writes them to Android's Log. setDebug
 * lowers the threshold, setLogger swaps the backend, and the join helpers turn varargs into one
 * string.
 */
package com.norlelor.video.module.utils;

import android.support.annotation.Keep;
import android.util.Log;

@Keep
public final class LogUtils {

    private static boolean sDebug = false;

    /**
     * Starts at INFO, so debug and verbose calls are dropped until setDebug(true) is called.
     */
    private static int sLogLevel = Log.INFO;

    private static ILog sLogger = new DefaultLog();

    private LogUtils(){}

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
        // Only lowers the level: a later setDebug(false) clears the flag but leaves the threshold
        // at DEBUG.
        if (debug) sLogLevel = Log.DEBUG;
    }

    public static void setLogger(ILog log) {
        // Null is ignored, so sLogger is never null.
        if (log != null) sLogger = log;
    }

    public static void v(String tag, Object... msg) {
        if (isEnabled(Log.VERBOSE)) sLogger.v(tag, msg);
    }

    public static void d(String tag, Object... msg) {
        if (isEnabled(Log.DEBUG)) sLogger.d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        if (isEnabled(Log.INFO)) sLogger.i(tag, msg);
    }

    public static void w(String tag, Object... msg) {
        if (isEnabled(Log.WARN)) sLogger.w(tag, msg);
    }

    public static void e(String tag, Object... msg) {
        if (isEnabled(Log.ERROR)) sLogger.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        // A null throwable logs nothing.
        if (isEnabled(Log.ERROR) && tr != null) sLogger.e(tag, tr);
    }

    private static boolean isEnabled(int logLevel) {
        // Compares Android's level constants, which rise with severity from VERBOSE 2 to ERROR 6;
        // at DEBUG (3) a w call (5) passes and a v call (2) is dropped.
        return logLevel >= sLogLevel;
    }

    private static String joinMsgList(Object... list) {
        // A single part goes through String.valueOf, so a lone null prints "null". With several
        // parts, null parts are skipped and the rest run together with no separator, so ("id=", 7,
        // null) gives "id=7".
        if (list.length == 0) return "";
        if (list.length == 1) return String.valueOf(list[0]);

        StringBuilder msgBuilder = new StringBuilder();
        for (Object e : list) {
            if (e != null) appendObject(msgBuilder, e);
        }
        return msgBuilder.toString();
    }

    /**
     * append object to StringBuilder
     */
    private static void appendObject(StringBuilder builder, Object obj) {
        // An array part is flattened one level with its elements in order, and null elements
        // inside it print as "null", so ("a", new Object[]{1, 2}) gives "a12". A part whose
        // toString throws is swallowed and left out.
        if (obj instanceof Object[]) {
            for (Object o : (Object[]) obj) {
                try {
                    builder.append(o);
                } catch (Exception ignored) {
                }
            }
        } else {
            try {
                builder.append(obj);
            } catch (Exception ignored) {
            }
        }
    }

    @Keep
    public interface ILog {

        void v(String tag, Object... msg);

        void d(String tag, Object... msg);

        void i(String tag, Object... msg);

        void w(String tag, Object... msg);

        void e(String tag, Object... msg);

        void e(String tag, Throwable tr);
    }

    @Keep
    public static class DefaultLog implements ILog {

        @Override
        public void v(String tag, Object... msg) {
            Log.v(tag, joinMsgList(msg));
        }

        @Override
        public void d(String tag, Object... msg) {
            Log.d(tag, joinMsgList(msg));
        }

        @Override
        public void i(String tag, Object... msg) {
            Log.i(tag, joinMsgList(msg));
        }

        @Override
        public void w(String tag, Object... msg) {
            Log.w(tag, joinMsgList(msg));
        }

        @Override
        public void e(String tag, Object... msg) {
            Log.e(tag, joinMsgList(msg));
        }

        @Override
        public void e(String tag, Throwable tr) {
            // Passes an empty message; Log.e appends the throwable's stack trace.
            Log.e(tag, "", tr);
        }
    }
}
