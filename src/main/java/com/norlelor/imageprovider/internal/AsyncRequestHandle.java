/*
 * Wraps the Future that AsyncHttpManager gets when it submits a download to its pool.
 */
package com.norlelor.imageprovider.internal;

import java.util.concurrent.Future;

/**
 * An image download in flight, producing a T.
 */
public class AsyncRequestHandle<T> {
    private final Future<?> mFuture;

    public AsyncRequestHandle(Future<?> future) {
        mFuture = future;
    }
}
