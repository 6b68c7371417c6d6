/*
 * Process-wide helpers for ad requests: a random player id, a result id counter, the last boot
 * screen timeout and a string check. All state is static and lasts until the process ends, so ids
 * start again after each launch.
 */
package com.norvabex.ads.internal.common;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CupidUtils {
    /**
     * A random UUID with its dashes removed, fixed for the life of the process.
     */
    private static final String PLAYER_ID = UUID.randomUUID().toString().replace("-", "");
    private static final AtomicInteger RESULT_ID = new AtomicInteger();
    private static volatile int sBootscreenTimeout = -1;

    /**
     * The id of this process's ad player.
     */
    public static String getPlayerId() {
        return PLAYER_ID;
    }

    /**
     * Ids start at 1, so -1 never names a result.
     */
    public static int generateResultId() {
        return RESULT_ID.incrementAndGet();
    }

    /**
     * How long, in ms, a boot screen request ran before it timed out; -1 for none.
     */
    public static void setBootscreenTimeout(int timeout) {
        sBootscreenTimeout = timeout;
    }

    public static int getBootscreenTimeout() {
        return sBootscreenTimeout;
    }

    /**
     * Text that holds something other than blanks and the word "null".
     */
    public static boolean isValidStr(String str) {
        // Example: null, "   " and " NULL " give false, while " a " gives true.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }
}
