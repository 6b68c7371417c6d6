/*
 * Reports CPU and GPU names and cpu0's frequency limits. Names come from a native library through
 * lazily cached getters, while frequencies come from running a cat command on cpufreq files. A
 * model blocklist checked by isForbid, whose answer is cached in sForbid, decides both whether the
 * library is loaded and whether the native getters may be called, so blocked models get "N/A"
 * names instead of a native call.
 */
package com.norlelor.video.app.epg.utils;

import android.os.Build;
import android.util.Log;

import com.norlelor.basecore.utils.StringUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.getkeepsafe.relinker.ReLinker;

import java.io.IOException;
import java.io.InputStream;

public class CpuAndGpuInfo {
    private static final String TAG = "CpuAndGpuInfo";

    private static final String CRASH_MODEL[] = new String[]{
            "6108V9C", "EC6108V9", "VA_3128",
            "ideatv-K82", "ideatv-S31", "ideatv-S61",
            "EC6110-T", "QZX_C1"
    };

    /**
     * Holds the cached isForbid answer as "true" or "false"; empty means not yet computed.
     */
    private static String sForbid = "";

    /**
     * The command that prints a file, and the folder of cpu0's cpufreq files: settings, so that a
     * host without them can point the reading at its own.
     */
    static String sCatCommand = "/system/bin/cat";
    static String sCpuFreqDir = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /**
     * Must only be reached through the getN* guards, since on blocked models the library is never
     * loaded and a direct native call would fail with UnsatisfiedLinkError.
     */
    private static  native String getVendor();
    private static  native String getUarch();
    private static  native String getGpu();
    private static String mVendor = null;
    private static String mUarch = null;
    private static String mGpu = null;

    // The native library is not loaded on models known to crash with it.
    static{
        // This runs after the field initializers above, so sForbid is still empty here and this
        // first call fills its cache.
        if(!isForbid()) {
            ReLinker.force().loadLibrary(AppRuntimeEnv.get().getApplicationContext(), "galacpuandgpu");
        }
    }

    /**
     * Vendor and microarchitecture are fetched once and kept; if either stays null, for example on
     * a blocked model, the result is "N/A", otherwise the two are joined by a space, such as "V"
     * and "U" giving "V U".
     */
    public static String getCpuName() {
        if(mVendor == null ){
            mVendor = getNVendor();
        }
        if(mUarch == null ) {
            mUarch = getNUarch();
        }
        String cpuName = "N/A";
        if(mVendor != null && mUarch != null){
            cpuName = mVendor + " " + mUarch;
        }
        Log.d(TAG, "cpuName = " + cpuName);
        return cpuName;
    }

    /**
     * Same caching as getCpuName: the native value is stored on first success, and a null value
     * yields "N/A".
     */
    public static String getGpuName() {
        if( mGpu == null )
        {
            mGpu = getNGpu();
        }
        String gpuName = "N/A";
        if(mGpu != null )
        {
            gpuName = mGpu;
        }
        Log.d(TAG, "gpu name = " + gpuName );
        return gpuName;
    }

    /**
     * Runs the cat command on cpuinfo_max_freq and appends its output in 24-byte chunks until end
     * of stream, then trims surrounding whitespace such as the trailing newline; an IOException
     * when starting or reading yields "N/A".
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = { sCatCommand, sCpuFreqDir + "cpuinfo_max_freq" };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result += new String(re);
            }
            in.close();
        } catch (IOException ex) {
            Log.e(TAG, "max cpu freq = ", ex);
            result = "N/A";
        }

        return result.trim();
    }

    /**
     * Same steps as getMaxCpuFreq, but reads cpuinfo_min_freq.
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = { sCatCommand, sCpuFreqDir + "cpuinfo_min_freq" };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result += new String(re);
            }
            in.close();
        } catch (IOException ex) {
            Log.e(TAG, "min cpu freq = ", ex);
            result = "N/A";
        }

        return result.trim();
    }

    private static String getNVendor()
    {
        if ( isForbid() ) return null;
        return getVendor();
    }
    private static String getNUarch()
    {
        if ( isForbid() ) return null;
        return getUarch();
    }

    private static String getNGpu()
    {
        if ( isForbid() ) return null;
        return getGpu();
    }

    /**
     * Spaces in Build.MODEL become hyphens before the exact, case-sensitive comparison, so a model
     * "ideatv K82" matches the entry "ideatv-K82".
     */
    private static boolean isForbid() {
        boolean isForbid = false;
        if (StringUtils.isEmpty(sForbid)) {
            String model = Build.MODEL.replace(" ", "-");
            for (String crashModel : CRASH_MODEL) {
                if (crashModel.equals(model)) {
                    isForbid = true;
                    break;
                }
            }
            sForbid = String.valueOf(isForbid);
        } else {
            isForbid = Boolean.parseBoolean(sForbid);
        }
        return isForbid;
    }
}
