/*
 * Forwards the class name unchanged to the shared library's Reflect.on and returns its result.
 */
package com.norlelor.basecore.utils.reflect;

/**
 * The plugin center's name for the shared reflection helper.
 */
public class Reflect {

    public static com.norlelor.video.lib.share.utils.Reflect on(String className) {
        return com.norlelor.video.lib.share.utils.Reflect.on(className);
    }
}
