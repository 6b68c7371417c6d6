/*
 * Runs subscribe-side work on the Android main thread by posting each runnable to a Handler bound
 * to the main Looper. One lazily created instance is shared, so every caller posts through the
 * same handler.
 */
package com.norlelor.video.module.observables;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.norlelor.video.module.extend.rx.SubscribeThreadObservable;
import com.norlelor.video.module.logging.LogConstants;

public class SubscribeMainObservable<T> extends SubscribeThreadObservable<T> {
    private static final String TAG = "MMV2/SubscribeMainObservable";
    private static final boolean DEBUG = LogConstants.DEBUG;
    private static SubscribeMainObservable<Object> sInstance;

    /**
     * Bound to the main Looper rather than the current thread's, so the instance can be created on
     * any thread and still post to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static SubscribeMainObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (SubscribeMainObservable.class) {
                if (sInstance == null) {
                    sInstance = new SubscribeMainObservable<>();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void runOnThread(@NonNull Runnable runnable, Object param) {
        // post queues the runnable and returns immediately; the param argument is ignored.
        mHandler.post(runnable);
    }

}
