/*
 * Wraps one caller's pending observable and observer while a component loads, keeping its state in
 * the AtomicInteger value it extends. Every transition uses compareAndSet, so each takes effect at
 * most once. NONE goes to SUBSCRIBE. From SUBSCRIBE, the wrapper either completes by subscribing
 * the observer to its observable, or fails by passing the error to the observer. Disposal is
 * possible from NONE or SUBSCRIBE and is final. Completion, failure and disposal drop both
 * references. reset reuses a wrapper that is idle or finished.
 */
package com.norlelor.video.module.extend.component;

import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmInvocation;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;

import java.util.concurrent.atomic.AtomicInteger;

public class ComponentObserver<T> extends AtomicInteger implements MmDisposable, MmObserver<T>  {
    private static final String TAG = "MMV2/ComponentObserver";

    private static final int NONE = 0;
    private static final int SUBSCRIBE = 1;
    private static final int COMPLETE = 2;
    private static final int ERROR = 3;
    private static final int DISPOSED = -1;

    private MmObservable<T> mObservable;
    private MmObserver<T> mObserver;

    public ComponentObserver(MmObservable<T> observable, MmObserver<T> observer) {
        super(NONE);
        mObservable = observable;
        mObserver = observer;
    }

    //ComponentDispatcher call
    @Override
    public void onSubscribe(MmDisposable disposable) {
        // The argument is ignored; the wrapper itself is handed on as the disposable, so the
        // observer can cancel while waiting.
        if(compareAndSet(NONE, SUBSCRIBE)) {
            if(mObserver != null) {
                mObserver.onSubscribe(this);
            }
        }
    }

    @Override
    public void onNext(T val) {
    }

    //ComponentDispatcher call
    @Override
    public void onComplete() {
        //wake up
        if(compareAndSet(SUBSCRIBE, COMPLETE)) {
            if(mObservable != null) {
                // The deferred subscription runs only now, once the component is ready, so results
                // reach the observer from the observable itself.
                mObservable.subscribe(mObserver);
            }

            //gc
            mObservable = null;
            mObserver = null;
        }
    }

    @Override
    public void onError(Throwable t) {
        //wake up
        if(compareAndSet(SUBSCRIBE, ERROR)) {
            if(mObserver != null) {
                mObserver.onError(t);
            }

            //gc
            mObservable = null;
            mObserver = null;
        }
    }

    @Override
    public void dispose() {
        // Disposal is possible only before a result; afterwards onComplete and onError fail their
        // compareAndSet and deliver nothing.
        if( compareAndSet(NONE, DISPOSED)
                || compareAndSet(SUBSCRIBE, DISPOSED) ) {
            mObservable = null;
            mObserver = null;
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DISPOSED;
    }

    /**
     * After completion or error mObservable is null, so a non-null tag then matches nothing. A
     * null tag disposes whenever the state still allows it.
     */
    public void dispose(Object tag) {
        if(isDisposed()) {
            return;
        }

        if(tag == null) {
            dispose();
        }else{
            MmObservable<T> observable = mObservable;
            if(observable != null) {
                MmInvocation invocation = observable.getInvocation();
                if(invocation != null && tag.equals(invocation.getTag())) {
                    dispose();
                }
            }
        }
    }

    public boolean reset(MmObservable<T> observable, MmObserver<T> observer) {
        boolean result = false;
        // compareAndSet(NONE, NONE) succeeds only when the state is NONE, leaving it unchanged.
        // SUBSCRIBE and DISPOSED wrappers are refused and keep their targets.
        if(compareAndSet(NONE, NONE)
                || compareAndSet(ERROR, NONE)
                || compareAndSet(COMPLETE, NONE)) {
            mObservable = observable;
            mObserver = observer;
            result = true;
        }
        return result;
    }
}
