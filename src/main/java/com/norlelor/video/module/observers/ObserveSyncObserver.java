/*
 * Turns a stream into a blocking call. subscribe first passes itself to the downstream observer as
 * its disposable, then subscribes to the upstream, then waits on mLock until onComplete, onError
 * or dispose moves the state past SUBSCRIBE. Values from onNext are buffered in mList and
 * replayed, followed by onComplete, only if the stream completed. An error is forwarded alone, and
 * disposal delivers nothing. The state only rises, from NONE through SUBSCRIBE to one terminal
 * state, and each callback checks it once without the lock and again inside it.
 */
package com.norlelor.video.module.observers;

import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;

import java.util.ArrayList;
import java.util.List;

public class ObserveSyncObserver<T> implements MmDisposable, MmObserver<T> {
    private static final String TAG = "ObserveSyncObserver";

    /**
     * The values are ordered so that a single comparison separates the live states (NONE,
     * SUBSCRIBE) from the terminal ones.
     */
    private static final int NONE = 1;
    private static final int SUBSCRIBE = 2;
    private static final int COMPLETE = 3;
    private static final int ERROR = 4;
    private static final int DISPOSED = 5;

    private final Object mLock;
    private final List<T> mList;
    /**
     * Volatile so that the unlocked fast-path checks see terminal states set under the lock by
     * other threads.
     */
    private volatile int mState;
    private MmDisposable mDisposable;
    private Throwable mThrowable;

    public ObserveSyncObserver() {
        mLock = new Object();
        mList = new ArrayList<>();
        mState = NONE;
    }

    @Override
    public void onSubscribe(MmDisposable disposable) {
        // If dispose already ran, the incoming upstream disposable is disposed at once, since
        // nothing will keep it.
        if (mState > NONE) {
            if (mState == DISPOSED && disposable != null) {
                disposable.dispose();
            }

            return;
        }

        boolean dispose = false;
        synchronized (mLock) {
            if (mState == NONE) {
                mState = SUBSCRIBE;
                mDisposable = disposable;
            } else if (mState == DISPOSED) {
                dispose = true;
            }
        }

        // Disposal happens after the lock is released, so upstream code is not called while mLock
        // is held.
        if (dispose && disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        if (mState > SUBSCRIBE) {
            return;
        }

        synchronized (mLock) {
            if (mState > SUBSCRIBE) {
                return;
            }

            // Values are buffered rather than passed on, because delivery waits until completion
            // is known.
            mList.add(t);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (mState > SUBSCRIBE) {
            return;
        }

        synchronized (mLock) {
            if (mState > SUBSCRIBE) {
                return;
            }

            mState = ERROR;
            mThrowable = throwable;
            // Wakes the thread blocked in subscribe, which then forwards this throwable.
            mLock.notify();
        }
    }

    @Override
    public void onComplete() {
        if (mState > SUBSCRIBE) {
            return;
        }

        synchronized (mLock) {
            if (mState > SUBSCRIBE) {
                return;
            }

            mState = COMPLETE;
            mLock.notify();
        }
    }

    @Override
    public void dispose() {
        if (mState > SUBSCRIBE) {
            return;
        }

        boolean dispose = false;
        MmDisposable disposable = null;
        synchronized (mLock) {
            if (mState > SUBSCRIBE) {
                return;
            }

            // Taking mDisposable under the lock ensures only this call disposes the upstream. The
            // wakeup lets subscribe return without delivering anything.
            mState = DISPOSED;
            mLock.notify();

            dispose = true;
            disposable = mDisposable;
            mDisposable = null;
        }

        if (dispose && disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return mState == DISPOSED;
    }

    public void subscribe(MmObservable<T> observable, MmObserver<T> observer) {
        if (observer != null) {
            observer.onSubscribe(this);
        }

        observable.subscribe(this);

        synchronized (mLock) {
            // Waits only if no terminal event has arrived yet. A source that completed during
            // observable.subscribe skips the wait.
            if (mState <= SUBSCRIBE) {
                try {
                    mLock.wait();
                } catch (InterruptedException interval) {
                    if (observer != null) {
                        observer.onError(interval);
                    }
                    return;
                }
            }

            if (mState == ERROR) {
                if (observer != null) {
                    observer.onError(mThrowable);
                }
            } else if (mState == COMPLETE) {
                if (observer != null) {
                    for (int i = 0; i < mList.size(); ++i) {
                        observer.onNext(mList.get(i));
                    }

                    observer.onComplete();
                }
            }

            // Releases the buffered values and references after delivery. The state stays
            // terminal, so later callbacks are ignored.
            mList.clear();
            mDisposable = null;
            mThrowable = null;
        }
    }

}
