/*
 * Turns an observable's delivery into a blocking call. intercept hands the observable and the
 * observer to a new ObserveSyncObserver. Its subscribe keeps the calling thread waiting until the
 * stream ends or is disposed, and then replays the buffered values. Only one shared instance
 * exists: it is created lazily, and the private constructor stops other code from making more.
 */
package com.norlelor.video.module.observables;

import android.support.annotation.Nullable;

import com.norlelor.video.module.extend.helper.InvokerHelper;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.observers.ObserveSyncObserver;

public class ObserveSyncObservable<T> extends InterceptObservable<T, T> {
    private static final String TAG = "MMV2/ObserveSyncObservable";
    private static ObserveSyncObservable<Object> sInstance;

    public static ObserveSyncObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (ObserveSyncObservable.class) {
                if (sInstance == null) {
                    sInstance = new ObserveSyncObservable<>();
                }
            }
        }

        return sInstance;
    }

    // prevent others from new this class
    private ObserveSyncObservable() {

    }

    @Override
    protected void intercept(@Nullable MmObservable<T> observable, MmObserver<T> observer) {
        // With no observable there is nothing to wait on, so the observer gets an error instead.
        if (observable == null) {
            InvokerHelper.onError(observer, new IllegalStateException("The observable is null."));
            return;
        }

        // A fresh observer is needed for each call because each one holds its own buffer and
        // state. subscribe returns only after completion, error, disposal or interruption.
        ObserveSyncObserver<T> syncObserver = new ObserveSyncObserver<>();
        syncObserver.subscribe(observable, observer);
    }

}
