/*
 * Each switch is a fixed constant: auto-registration and interceptable calls are on, and
 * implementation checks are off.
 */
package com.norlelor.video.module.extend;

/**
 * Switches of the module manager: registering a missing module on first lookup, calling modules
 * through IInterceptable, and refusing instances that do not implement the module interface.
 */
public class MmGlobalConfig {

    public static boolean isAutoRegisterEnabled() {
        return true;
    }

    public static boolean isInterceptableEnabled() {
        return true;
    }

    public static boolean isCheckImplementation() {
        return false;
    }
}
