package com.norlelor.video.app.player.aiwatch;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the AI-watch pictures for the screens that show them. The pictures are held weakly, so
 * they go when nothing else holds them.
 */
public class AIWatchManager {
    private static AIWatchManager sInstance;
    private WeakReference<AIWatchImagePair> imagePairReference;

    private AIWatchManager() {
    }

    public static synchronized AIWatchManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AIWatchManager();
        }
        return sInstance;
    }

    public void setImagePair(AIWatchImagePair pair) {
        imagePairReference = new WeakReference<AIWatchImagePair>(pair);
    }

    /**
     * Null until a pair is set.
     */
    public WeakReference<AIWatchImagePair> getImagePairReference() {
        return imagePairReference;
    }
}
