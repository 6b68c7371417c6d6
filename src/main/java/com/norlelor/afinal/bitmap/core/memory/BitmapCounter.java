/*
 * Keeps one process-wide running total of bitmap bytes, raised when bitmaps are decoded and
 * lowered when they are released. It logs the total when debug logging is on.
 */
package com.norlelor.afinal.bitmap.core.memory;

import com.norlelor.imageprovider.internal.BitmapModel;
import com.norlelor.imageprovider.util.ImageLogger;

/**
 * Counts the bytes of the bitmaps decoded and not yet released.
 */
public class BitmapCounter {
    private static final String TAG = "ImageProvider/BitmapCounter";
    private static final BitmapCounter INSTANCE = new BitmapCounter();
    private long mBytes;

    public static BitmapCounter getInstance() {
        return INSTANCE;
    }

    public void increase(BitmapModel bitmapModel) {
        add(bitmapModel, 1);
    }

    public void decrease(BitmapModel bitmapModel) {
        add(bitmapModel, -1);
    }

    /**
     * Synchronized, so increases and decreases from different threads don't lose updates. A null
     * model or a null bitmap changes nothing.
     */
    private synchronized void add(BitmapModel bitmapModel, int sign) {
        if (bitmapModel == null || bitmapModel.getBitmap() == null) {
            return;
        }
        // The total is a long, so it can pass int range. Decreasing a 1920x1080 ARGB_8888 bitmap
        // subtracts 8294400.
        mBytes += sign * (long) bitmapModel.getBitmap().getByteCount();
        if (ImageLogger.debugEnabled) {
            ImageLogger.d(TAG, "bitmap bytes: " + mBytes);
        }
    }
}
