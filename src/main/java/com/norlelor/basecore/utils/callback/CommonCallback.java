/*
 * One-method callback that hands back a single result of type T.
 */
package com.norlelor.basecore.utils.callback;

public interface CommonCallback<T> {
    void onCallback(T t);
}
