package com.norlelor.video.module.extend;

/**
 * Switches of the module manager: registering a missing module on first lookup, calling modules
 * through IInterceptable, and refusing instances that do not implement the module interface.
 */
public class MmGlobalConfig {

    private static volatile boolean sAutoRegisterEnabled = true;
    private static volatile boolean sInterceptableEnabled = true;
    private static volatile boolean sCheckImplementation = false;

    public static boolean isAutoRegisterEnabled() {
        return sAutoRegisterEnabled;
    }

    public static void setAutoRegisterEnabled(boolean enabled) {
        sAutoRegisterEnabled = enabled;
    }

    public static boolean isInterceptableEnabled() {
        return sInterceptableEnabled;
    }

    public static void setInterceptableEnabled(boolean enabled) {
        sInterceptableEnabled = enabled;
    }

    public static boolean isCheckImplementation() {
        return sCheckImplementation;
    }

    public static void setCheckImplementation(boolean check) {
        sCheckImplementation = check;
    }
}
