/*
 * Reports a fixed version string and a build type that is always BUILD_TYPE_JAR.
 */
package com.norlelor.sdk.player;

public class Build {
    public static final int BUILD_TYPE_JAR = 0;
    public static final int BUILD_TYPE_APK = 1;

    public static String getVersion() {
        return "2.0905.1.90618";
    }


    public static int getBuildType() {
        return BUILD_TYPE_JAR;
    }
}
