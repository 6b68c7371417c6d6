/*
 * Gives the hardware name from Build.HARDWARE and the total memory from the first line of
 * /proc/meminfo.
 */
package com.norlelor.video.plugincenter.download.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Describes the device for the upgrade request.
 */
public class DeviceUtil {

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    /**
     * Total memory in KB from /proc/meminfo, 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            // Every non-digit is removed, so "MemTotal: 2048000 kB" gives 2048000; a number too
            // long to parse gives 0.
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
