/*
 * Runs observe-side work on the Android main thread by posting each runnable to a Handler bound to
 * the main Looper. One lazily created instance is shared, so every caller posts through the same
 * handler.
 */
package com.norlelor.video.module.observables;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.norlelor.video.module.extend.rx.ObserveThreadObservable;
import com.norlelor.video.module.logging.LogConstants;

public class ObserveMainObservable<T> extends ObserveThreadObservable<T> {
    private static final String TAG = "MMV2/ObserveMainObservable";
    private static final boolean DEBUG = LogConstants.DEBUG;
    private static ObserveMainObservable<Object> sInstance;

    /**
     * Bound to the main Looper rather than the current thread's, so the instance can be created on
     * any thread and still post to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ObserveMainObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (ObserveMainObservable.class) {
                if (sInstance == null) {
                    sInstance = new ObserveMainObservable<>();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void runOnThread(@NonNull Runnable runnable, Object param) {
        // post queues the runnable and returns at once without running it; param is ignored.
        mHandler.post(runnable);
    }

}
