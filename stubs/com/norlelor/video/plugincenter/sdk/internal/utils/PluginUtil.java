// Stand-in for a helper of the plugin framework (see PluginManager): the application context.
package com.norlelor.video.plugincenter.sdk.internal.utils;

import android.content.Context;

public class PluginUtil {

    public static Context ensureCtx(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
