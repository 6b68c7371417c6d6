/*
 * Plain holder of a decoded bitmap and its description, which BitmapDecoder sets to the request
 * url. Only the cancelled flag can change after construction, and it starts false.
 */
package com.norlelor.imageprovider.internal;

import android.graphics.Bitmap;

/**
 * A decoded bitmap and what it was loaded from; a cancelled load gives one without a bitmap.
 */
public class BitmapModel {
    private final Bitmap mBitmap;
    private final String mDescription;
    private boolean mCancelled;

    public BitmapModel(Bitmap bitmap, String description) {
        mBitmap = bitmap;
        mDescription = description;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
    }
}
