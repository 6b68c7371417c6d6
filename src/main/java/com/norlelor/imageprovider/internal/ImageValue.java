/*
 * BitmapValue implements it; CloseableReference calls close when its count reaches zero.
 */
package com.norlelor.imageprovider.internal;

/**
 * A decoded image held by CloseableReferences; closed when the last of them is.
 */
public interface ImageValue {
    void close();
}
