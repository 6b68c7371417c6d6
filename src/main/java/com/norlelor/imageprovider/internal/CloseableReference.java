/*
 * Reference counting for an ImageValue. of creates the first reference with a shared count of one,
 * each clone adds one to that count, and each close of a distinct reference subtracts one. The
 * value is closed when the count reaches zero. For example: of (1), clone (2), close the clone
 * (1), close the original (0, value closed).
 */
package com.norlelor.imageprovider.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A counted reference to an ImageValue. Each clone must be closed; the value is closed with the
 * last reference.
 */
public final class CloseableReference<T extends ImageValue> {
    private final T mValue;
    private final AtomicInteger mSharedCount;
    /**
     * Guarded by this reference's own monitor. It makes a second close of the same reference a
     * no-op, so one reference can never subtract twice, and it stops clones being made from a
     * closed reference.
     */
    private boolean mClosed;

    private CloseableReference(T value, AtomicInteger sharedCount) {
        mValue = value;
        mSharedCount = sharedCount;
    }

    public static <T extends ImageValue> CloseableReference<T> of(T value) {
        return new CloseableReference<T>(value, new AtomicInteger(1));
    }

    /**
     * Null once this reference is closed.
     */
    public synchronized T get() {
        return mClosed ? null : mValue;
    }

    /**
     * A new reference to the same value, or null for a null or closed reference.
     */
    public static <T extends ImageValue> CloseableReference<T> clone(CloseableReference<T> reference) {
        if (reference == null) {
            return null;
        }
        synchronized (reference) {
            if (reference.mClosed) {
                return null;
            }
            reference.mSharedCount.incrementAndGet();
            return new CloseableReference<T>(reference.mValue, reference.mSharedCount);
        }
    }

    public static void close(CloseableReference<?> reference) {
        if (reference == null) {
            return;
        }
        synchronized (reference) {
            if (reference.mClosed) {
                return;
            }
            reference.mClosed = true;
        }
        if (reference.mSharedCount.decrementAndGet() == 0) {
            reference.mValue.close();
        }
    }
}
