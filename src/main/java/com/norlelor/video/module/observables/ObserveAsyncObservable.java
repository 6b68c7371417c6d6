/*
 * Provides the worker-thread hop for the observe side. The overridden runOnThread hands each
 * runnable to ThreadUtils.execute. One lazily created instance is shared by all callers through
 * getInstance.
 */
package com.norlelor.video.module.observables;

import android.support.annotation.NonNull;

import com.norlelor.video.module.extend.rx.ObserveThreadObservable;
import com.norlelor.video.module.logging.LogConstants;
import com.norlelor.video.module.utils.ThreadUtils;

public class ObserveAsyncObservable<T> extends ObserveThreadObservable<T> {
    private static final String TAG = "MMV2/ObserveAsyncObservable";
    private static final boolean DEBUG = LogConstants.DEBUG;
    private static ObserveAsyncObservable<Object> sInstance;

    public static ObserveAsyncObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (ObserveAsyncObservable.class) {
                if (sInstance == null) {
                    sInstance = new ObserveAsyncObservable<>();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void runOnThread(@NonNull Runnable runnable, Object param) {
        // The param argument is ignored; null is always passed as the second argument to
        // ThreadUtils.execute.
        ThreadUtils.execute(runnable, null);
    }

}
