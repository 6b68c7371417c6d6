/*
 * Reads the time and free storage straight from the device on each call, caching nothing.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.os.Environment;
import android.os.StatFs;

public class DeviceUtils {
    /**
     * The current time in milliseconds; the device clock stands for the server's.
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Free space of the internal data partition, in MB.
     */
    public static int getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division rounds down, so 1,572,864 free bytes give 1; the int cast holds up to
        // about 2 billion MB.
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }
}
