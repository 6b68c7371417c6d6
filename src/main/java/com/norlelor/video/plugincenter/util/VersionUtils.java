/*
 * Version helpers: string comparison delegates to PluginConfigurationInstance so both use one
 * rule, and the app's own version comes from the package manager.
 */
package com.norlelor.video.plugincenter.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

public class VersionUtils {

    /**
     * Compares part by part, as plugin versions are compared: "1.10" is above "1.9".
     */
    public static int compareVersion(String left, String right) {
        return PluginConfigurationInstance.compareVersion(left, right);
    }

    /**
     * The app's version name, "" when it has none.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, hence the fallback to "".
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up a package declares a checked exception; here it maps to "", the same as a
            // missing name.
            return "";
        }
    }
}
