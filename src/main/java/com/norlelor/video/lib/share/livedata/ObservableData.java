/*
 * setValue stores the value from any thread, then dispatches it on the main thread, directly or
 * through mMainHandler. observe registers an observer with its activity in an insertion-ordered
 * map and, if a value is held, posts a single delivery of it. dispatch walks a copy of the map,
 * drops observers whose activity is destroyed and notifies the rest in registration order.
 */
package com.norlelor.video.lib.share.livedata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the last value set, from any thread, and hands each value to its observers on the main
 * thread; an observer gets the value held when it starts observing too. Each observer is bound to
 * an activity: once that activity is destroyed, the observer is dropped. Observers are added and
 * removed on the main thread.
 */
public class ObservableData<T> {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The LinkedHashMap keeps registration order for notification; it is not synchronized, which
     * is why every access stays on the main thread.
     */
    private final Map<DataObserver<T>, Activity> mObservers = new LinkedHashMap<DataObserver<T>, Activity>();
    private volatile T mValue;

    /**
     * False when the observer is already observing or the activity is destroyed.
     */
    public boolean observe(Activity activity, final DataObserver<T> observer) {
        if (activity.isDestroyed() || mObservers.containsKey(observer)) {
            return false;
        }
        mObservers.put(observer, activity);
        final T value = mValue;
        if (value != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The post is skipped if the observer was removed before it ran, or if a newer
                    // value replaced this one, since dispatch delivers that newer value instead.
                    if (mObservers.containsKey(observer) && value == mValue) {
                        observer.onChanged(value);
                    }
                }
            });
        }
        return true;
    }

    public void removeObserver(DataObserver<T> observer) {
        mObservers.remove(observer);
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(final T value) {
        mValue = value;
        // On the main thread delivery is immediate; from another thread the value is captured for
        // the post, so each value set is delivered even if mValue moves on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(value);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(value);
                }
            });
        }
    }

    private void dispatch(T value) {
        // Iterating a copy lets onChanged or the removal below change mObservers without a
        // ConcurrentModificationException.
        List<Map.Entry<DataObserver<T>, Activity>> entries =
                new ArrayList<Map.Entry<DataObserver<T>, Activity>>(mObservers.entrySet());
        for (Map.Entry<DataObserver<T>, Activity> entry : entries) {
            if (entry.getValue().isDestroyed()) {
                mObservers.remove(entry.getKey());
            } else if (mObservers.containsKey(entry.getKey())) {
                entry.getKey().onChanged(value);
            }
        }
    }
}
