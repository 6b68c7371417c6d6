/*
 * Static lookups about the plugin: its version from the SDK's Build class, and its native library
 * folder from the context held by PlayerSdkManager.
 */
package com.norlelor.video.app.player.feature;

import android.content.Context;

import com.norlelor.sdk.player.Build;
import com.norlelor.video.app.player.PlayerSdkManager;

/**
 * Where the player plugin runs: its version and the folder of its native libraries.
 */
public class PluginEnv {
    public static String getPluginVersion() {
        return Build.getVersion();
    }

    public static String getNativeLibPath() {
        Context context = PlayerSdkManager.getInstance().getContext();
        // Null while PlayerSdkManager has no context, so callers must handle a missing path.
        return context == null ? null : context.getApplicationInfo().nativeLibraryDir;
    }
}
