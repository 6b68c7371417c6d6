/*
 * Points CpuAndGpuInfo's static cat command and cpufreq directory at a temporary folder, so the
 * frequency getters read files the test writes. The @After step restores both statics because
 * every caller in the process shares them. A failed restore would leak the temporary paths into
 * later tests.
 */
package com.norlelor.video.app.epg.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CpuAndGpuInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These are captured when the test instance is built, before any test changes them, so restore
     * can put the real values back.
     */
    private final String cat = CpuAndGpuInfo.sCatCommand;
    private final String dir = CpuAndGpuInfo.sCpuFreqDir;

    @After
    public void restore() {
        CpuAndGpuInfo.sCatCommand = cat;
        CpuAndGpuInfo.sCpuFreqDir = dir;
    }

    @Test
    public void readsTheFrequencyLimitsFromCpufreqFiles() throws IOException {
        write("cpuinfo_max_freq", "1800000\n");
        write("cpuinfo_min_freq", "408000\n");
        CpuAndGpuInfo.sCatCommand = "cat";
        // The directory ends in a slash. The files end in a newline, which must not appear in the
        // values read back.
        CpuAndGpuInfo.sCpuFreqDir = folder.getRoot().getPath() + "/";

        assertEquals("1800000", CpuAndGpuInfo.getMaxCpuFreq());
        assertEquals("408000", CpuAndGpuInfo.getMinCpuFreq());
        // The native library names nothing here.
        assertEquals("N/A", CpuAndGpuInfo.getCpuName());
        assertEquals("N/A", CpuAndGpuInfo.getGpuName());
    }

    @Test
    public void aCommandThatCannotStartGivesNA() {
        // A command path that does not exist cannot start. Both getters then return N/A instead of
        // throwing.
        CpuAndGpuInfo.sCatCommand = new File(folder.getRoot(), "no-such-cat").getPath();

        assertEquals("N/A", CpuAndGpuInfo.getMaxCpuFreq());
        assertEquals("N/A", CpuAndGpuInfo.getMinCpuFreq());
    }

    private void write(String name, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name));
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
