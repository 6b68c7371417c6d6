/*
 * Provides one lazily built, process-wide instance; getInstance is synchronized so concurrent
 * first calls still create a single manager, and the context it takes is never kept.
 */
package com.norlelor.video.app.player.aiwatch;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the AI-watch pictures for the screens that show them.
 */
public class AIWatchManager {
    private static AIWatchManager sInstance;

    private AIWatchManager() {
    }

    public static synchronized AIWatchManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AIWatchManager();
        }
        return sInstance;
    }

    /**
     * Nothing in this program hands the manager pictures, so there is no pair to give: null.
     */
    public WeakReference<AIWatchImagePair> getImagePairReference() {
        return null;
    }
}
