/*
 * Holds a global, mutable debug switch that starts off.
 */
package com.norlelor.uikit.utils;

public class UIKITDebugUtils {
    /**
     * Turns on the uikit's debug traces.
     */
    public static boolean D = false;
}
