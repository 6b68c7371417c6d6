/*
 * Reaches the application context through the shared runtime environment, so callers need no
 * Context of their own.
 */
package com.norlelor.basecore.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The application that the plugin center runs in.
 */
public class PluginEnv {

    public static Context getApplication() {
        return AppRuntimeEnv.get().getApplicationContext();
    }
}
