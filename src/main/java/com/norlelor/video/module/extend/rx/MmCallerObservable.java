/*
 * Wraps an MmCallable as the last stage of a chain, turning its return value or thrown exception
 * into observer events.
 */
package com.norlelor.video.module.extend.rx;

import com.norlelor.video.module.utils.LogUtils;

public class MmCallerObservable<T> extends ChainObservable<Void, T> {

    private static final String TAG = "MMV2/MmCallerObservable";

    protected final MmCallable<T> mCallable;

    /**
     * Private so that instances are built through of; the invocation may be null.
     */
    private MmCallerObservable(MmInvocation invocation, MmCallable<T> callable) {
        super(null, null, invocation);
        mCallable = callable;
    }

    @Override
    protected void subscribeActual(MmObserver<T> observer) {
        try {
            if (observer != null) {
                // Passing itself as the disposable lets the observer cancel inside onSubscribe
                // before the callable runs.
                observer.onSubscribe(this);
                if (isDisposed()) {
                    return;
                }
            }
            final T result = mCallable.call();
            // A disposal during the call suppresses the result, although the callable has already
            // run.
            if (observer != null && !isDisposed()) {
                observer.onNext(result);
                observer.onComplete();
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, throwable);
            if (observer != null && !isDisposed()) {
                observer.onError(throwable);
            }
        }
    }

    /**
     * 用于产生新的MmCallerObservable
     */
    public static <V> MmObservable<V> of(MmInvocation invocation, MmCallable<V> callable) {
        return new MmCallerObservable<>(invocation, callable);
    }

}
