package com.norlelor.video.app.epg.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuAndGpuInfoTest {
    @Test
    public void unknownNamesAndUnreadableFrequenciesReadNA() {
        // The native library names nothing here, and the host has no /system/bin/cat to start.
        assertEquals("N/A", CpuAndGpuInfo.getCpuName());
        assertEquals("N/A", CpuAndGpuInfo.getGpuName());
        assertEquals("N/A", CpuAndGpuInfo.getMaxCpuFreq());
        assertEquals("N/A", CpuAndGpuInfo.getMinCpuFreq());
    }
}
