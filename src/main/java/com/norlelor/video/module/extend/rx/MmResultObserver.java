/*
 * Records the last onNext value, any error and the disposable, so the synchronous subscribe
 * methods can read a result after subscribeActual returns. Nothing here waits, so a value
 * delivered later from another thread is not seen.
 */
package com.norlelor.video.module.extend.rx;

public class MmResultObserver<T> implements MmObserver<T> {

    private T mResult;
    private Throwable mThrowable;
    private MmDisposable mDisposable;

    @Override
    public void onSubscribe(MmDisposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T result) {
        mResult = result;
    }

    @Override
    public void onError(Throwable e) {
        mThrowable = e;
    }

    @Override
    public void onComplete() {
    }

    public T getResult() {
        return mResult;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public MmDisposable getDisposable() {
        return mDisposable;
    }

}
