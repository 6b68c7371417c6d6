/*
 * Declares a callback that computes one value from a given module instance.
 */
package com.norlelor.video.module.extend.rx;

/**
 * Runs on a module and returns a result.
 *
 * @param <V> the result type
 * @param <T> the module type
 */
public interface MmAction<V, T> {

    V execute(T module);
}
