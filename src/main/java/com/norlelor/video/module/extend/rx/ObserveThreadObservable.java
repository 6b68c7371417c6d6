/*
 * Moves delivery of downstream events onto a thread that the subclass's runOnThread picks, while
 * the subscription itself runs synchronously. intercept subscribes a wrapping observer to the next
 * node. Each onNext, onError and onComplete is packed into a Runnable and handed to runOnThread
 * along with that event's payload. The real observer then receives the event through
 * InvokerHelper.
 */
package com.norlelor.video.module.extend.rx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.video.module.extend.helper.InvokerHelper;

/**
 * Passes the results, the error and the completion of the next node to the observer on the thread
 * that runOnThread chooses. onSubscribe stays on the subscribing thread, so the observer can
 * dispose at once.
 */
public abstract class ObserveThreadObservable<T> extends InterceptObservable<T, T> {

    /**
     * Must run the runnable at some point. param is the result, the throwable, or null for
     * completion, so an implementation has the payload at hand when it picks the thread.
     */
    public abstract void runOnThread(@NonNull Runnable runnable, Object param);

    @Override
    protected void intercept(@Nullable MmObservable<T> next, final MmObserver<T> observer) {
        if (next == null) {
            // Without an upstream node the failure is still delivered, but synchronously and
            // before any onSubscribe.
            InvokerHelper.onError(observer, new IllegalStateException("The observable is null."));
            return;
        }
        next.subscribe(new MmObserver<T>() {
            @Override
            public void onSubscribe(MmDisposable disposable) {
                InvokerHelper.onSubscribe(observer, disposable);
            }

            @Override
            public void onNext(final T result) {
                runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        InvokerHelper.onNext(observer, result);
                    }
                }, result);
            }

            @Override
            public void onError(final Throwable throwable) {
                runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        InvokerHelper.onError(observer, throwable);
                    }
                }, throwable);
            }

            @Override
            public void onComplete() {
                runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        InvokerHelper.onComplete(observer);
                    }
                }, null);
            }
        });
    }
}
