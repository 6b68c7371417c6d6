/*
 * Moves the act of subscribing to the next node onto the thread that runOnThread picks, so work
 * the upstream does on subscribe starts there. Events go to the same observer without another
 * thread hop.
 */
package com.norlelor.video.module.extend.rx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.video.module.extend.helper.InvokerHelper;

/**
 * Subscribes to the next node on the thread that runOnThread chooses.
 */
public abstract class SubscribeThreadObservable<T> extends InterceptObservable<T, T> {

    public abstract void runOnThread(@NonNull Runnable runnable, Object param);

    @Override
    protected void intercept(@Nullable final MmObservable<T> next, final MmObserver<T> observer) {
        if (next == null) {
            // A missing upstream is reported on the caller's thread, not through runOnThread.
            InvokerHelper.onError(observer, new IllegalStateException("The observable is null."));
            return;
        }
        runOnThread(new Runnable() {
            @Override
            public void run() {
                next.subscribe(observer);
            }
        }, null);
    }
}
