/*
 * Keeps the context and process name in one process-wide instance, filled by init and read through
 * the getters.
 */
package com.norlelor.video.module;

import android.content.Context;

/**
 * Holds the context and the process name that ModuleManager.init hands in, for the module
 * manager's lookups.
 */
public class SharedContext {

    private static final SharedContext sInstance = new SharedContext();

    /**
     * Both fields stay null until init runs, so every getter returns null before then.
     */
    private Context mContext;
    private String mProcessName;

    public static SharedContext getInstance() {
        return sInstance;
    }

    /**
     * A later call replaces both values.
     */
    public void init(Context context, String processName) {
        mContext = context;
        mProcessName = processName;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCurrentProcessName() {
        return mProcessName;
    }

    /**
     * The host process is the main one, named after the package.
     */
    public String getHostProcessName() {
        // Uses the package name because the main process takes it by default.
        return mContext != null ? mContext.getPackageName() : null;
    }
}
