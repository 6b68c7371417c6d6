/*
 * Holds install helpers. The one here wipes the whole private preferences file of recorded
 * native-library versions.
 */
package com.norlelor.video.plugincenter.util;

import android.content.Context;

public class PluginInstallUtils {

    /**
     * Forgets the versions of the native libraries that installs recorded, so they are laid out
     * again.
     */
    public static void clearSoVersion(Context context) {
        // Every key is removed, not just one plugin's, and apply writes the change in the
        // background.
        context.getSharedPreferences("plugin_so_version", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
