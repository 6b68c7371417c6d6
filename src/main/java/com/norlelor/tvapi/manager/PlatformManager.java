/*
 * Keeps one process-wide flag. It is volatile so that a value set on one thread is seen by others,
 * and it reads false until setTWPlatform is called.
 */
package com.norlelor.tvapi.manager;

/**
 * Which platform build the api layer serves.
 */
public class PlatformManager {
    private static volatile boolean sIsTWPlatform;

    public static boolean isTWPlatform() {
        return sIsTWPlatform;
    }

    public static void setTWPlatform(boolean isTWPlatform) {
        sIsTWPlatform = isTWPlatform;
    }
}
