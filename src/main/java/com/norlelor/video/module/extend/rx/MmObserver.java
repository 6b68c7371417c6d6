/*
 * Declares the consumer side of the module streams; onSubscribe hands over the handle that the
 * consumer keeps for disposing.
 */
package com.norlelor.video.module.extend.rx;

/**
 * Receives the outcome of an MmObservable: onSubscribe first, then results, then onComplete or
 * onError.
 */
public interface MmObserver<T> {

    void onSubscribe(MmDisposable disposable);

    void onNext(T result);

    void onError(Throwable throwable);

    void onComplete();
}
