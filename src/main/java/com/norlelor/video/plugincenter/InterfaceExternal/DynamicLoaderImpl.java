/*
 * Answers, once for each process, whether the app version differs from the last run's, by
 * comparing it with a version kept in preferences.
 */
package com.norlelor.video.plugincenter.InterfaceExternal;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;
import com.norlelor.video.plugincenter.util.VersionUtils;

/**
 * How the app was loaded: whether this run is the first of a new app version, and whether host
 * and plugins come as one APK.
 */
public class DynamicLoaderImpl {
    private static final DynamicLoaderImpl INSTANCE = new DynamicLoaderImpl();
    private Boolean newApk;

    public static DynamicLoaderImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Decided once a process against the version the last run saved, so every caller in one run
     * gets the same answer.
     */
    public synchronized boolean isNewApk(Context context) {
        // The cached Boolean means only the first call reads and writes preferences; synchronized
        // stops two threads from both doing so.
        if (newApk == null) {
            PreferenceStore store = new PreferenceStore(context, "plugin_dynamic_load");
            String current = VersionUtils.getAppVersion(context);
            // A first install has no saved version, so the null differs from the current version
            // and the run counts as new.
            newApk = !TextUtils.equals(current, store.get("apk_version", (String) null));
            // Saving at once means the next process sees this version and answers false.
            store.save("apk_version", current);
        }
        return newApk;
    }

    /**
     * This app is built as one APK: no host plugin is loaded apart from it.
     */
    public boolean isOneApk(Context context) {
        return true;
    }
}
