/*
 * Runs the EPG's start-up setup in a fixed order, through one eagerly made instance.
 */
package com.norlelor.video.app.epg;

import android.content.Context;

import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.plugincenter.PluginController;

/**
 * The EPG's start step: the runtime environment first, since resources are read through it, then
 * the cache that the EPG's pages read.
 */
public class EpgInitManager {
    private static final EpgInitManager INSTANCE = new EpgInitManager();

    public static EpgInitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppRuntimeEnv.get().init(context);
        CacheHelper.initCache(context);
        // Runs last, after both the environment and the cache are set up.
        PluginController.getInstance().init(context);
    }
}
