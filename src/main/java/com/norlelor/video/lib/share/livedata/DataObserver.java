/*
 * One callback, onChanged, taking each new value.
 */
package com.norlelor.video.lib.share.livedata;

/**
 * Receives the values of an ObservableData, on the main thread.
 */
public interface DataObserver<T> {
    void onChanged(T data);
}
