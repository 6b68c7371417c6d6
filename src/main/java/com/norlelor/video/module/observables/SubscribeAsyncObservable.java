/*
 * Provides the worker-thread hop for the subscribe side. The overridden runOnThread passes each
 * runnable to ThreadUtils.execute. One lazily created instance is shared by all callers through
 * getInstance.
 */
package com.norlelor.video.module.observables;

import android.support.annotation.NonNull;

import com.norlelor.video.module.extend.rx.SubscribeThreadObservable;
import com.norlelor.video.module.logging.LogConstants;
import com.norlelor.video.module.utils.ThreadUtils;

public class SubscribeAsyncObservable<T> extends SubscribeThreadObservable<T> {
    private static final String TAG = "MMV2/SubscribeAsyncObservable";
    private static final boolean DEBUG = LogConstants.DEBUG;
    private static SubscribeAsyncObservable<Object> sInstance;

    public static SubscribeAsyncObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (SubscribeAsyncObservable.class) {
                if (sInstance == null) {
                    sInstance = new SubscribeAsyncObservable<>();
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
