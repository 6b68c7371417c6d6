/*
 * Declares a parameterless producer of one value, with no checked exceptions.
 */
package com.norlelor.video.module.extend.rx;

public interface MmCallable<V> {

    V call();
}
