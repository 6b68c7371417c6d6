package com.norlelor.video.lib.share.project;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The switches of this build. Each is read from the application's manifest meta-data under its own
 * name and is off when not given there.
 */
public class Build {
    public boolean isSupportAndroidTV() {
        return getSwitch("support_android_tv");
    }

    public boolean isSupportChildPlugin() {
        return getSwitch("support_child_plugin");
    }

    /**
     * The id of this build on the maker's video servers, from the manifest meta-data "vrs_uuid".
     */
    public String getVrsUUID() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        Bundle metaData = context == null ? null : context.getApplicationInfo().metaData;
        return metaData == null ? "" : metaData.getString("vrs_uuid", "");
    }

    /**
     * The version that the user is shown: the package's version name.
     */
    public String getShowVersion() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private boolean getSwitch(String name) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        Bundle metaData = context == null ? null : context.getApplicationInfo().metaData;
        return metaData != null && metaData.getBoolean(name, false);
    }
}
