/*
 * Reports storage of the data partition as decimal strings of whole MB.
 */
package com.norlelor.video.app.player.utils;

import android.os.Environment;
import android.os.StatFs;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

/**
 * Size and free space of the data partition, in MB.
 */
public class RomInfoUtils {
    public static String getRomSize() {
        // Shifting the byte count right by 20 divides it by 1,048,576, so 34,359,738,368 total
        // bytes gives "32768".
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() >> 20);
    }

    public static String getRomRemainSize() {
        // Free space comes from DeviceUtils, whose integer division also rounds down to whole MB.
        return String.valueOf(DeviceUtils.getAvailableInternalMemorySize());
    }
}
