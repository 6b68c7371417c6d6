/*
 * Declares a handle that can be disposed and asked whether it already was.
 */
package com.norlelor.video.module.extend.rx;

public interface MmDisposable {

    void dispose();

    boolean isDisposed();
}
