/*
 * Wraps a BitmapModel so that CloseableReference can manage it; close runs when the last reference
 * to it is closed.
 */
package com.norlelor.imageprovider.internal;

import com.norlelor.afinal.bitmap.core.memory.BitmapCounter;

/**
 * A bitmap as an ImageValue. Where bitmaps live outside the Java heap, closing it recycles the
 * bitmap.
 */
public class BitmapValue implements ImageValue {
    private final BitmapModel mBitmapModel;
    private final boolean mRecycleOnClose;

    public BitmapValue(BitmapModel bitmapModel, boolean recycleOnClose) {
        mBitmapModel = bitmapModel;
        mRecycleOnClose = recycleOnClose;
    }

    public BitmapModel getBitmapModel() {
        return mBitmapModel;
    }

    @Override
    public void close() {
        // With recycleOnClose false or no bitmap, close does nothing. Otherwise it recycles the
        // bitmap and undoes BitmapDecoder's counter increase.
        if (mRecycleOnClose && mBitmapModel.getBitmap() != null) {
            mBitmapModel.getBitmap().recycle();
            BitmapCounter.getInstance().decrease(mBitmapModel);
        }
    }
}
