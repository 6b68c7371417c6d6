/*
 * getListeners returns the live list, not a copy; add and remove report through their boolean
 * whether the list changed, comparing listeners by equals.
 */
package com.norlelor.sdk.utils;

import java.util.List;

/**
 * Holds listeners of one kind; a listener is held once.
 */
public class ListenerHolder<T> {
    private final ListenerList<T> mListeners = new ListenerList<T>();

    public boolean addListener(T listener) {
        return mListeners.addIfAbsent(listener);
    }

    public boolean removeListener(T listener) {
        return mListeners.remove(listener);
    }

    public List<T> getListeners() {
        return mListeners;
    }
}
