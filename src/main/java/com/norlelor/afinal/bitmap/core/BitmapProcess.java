/*
 * Turns a url's disk-cached bytes into a decoded bitmap model. It checks first whether the request
 * was stopped, and it counts each decoded bitmap in BitmapCounter.
 */
package com.norlelor.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.afinal.bitmap.core.memory.BitmapCounter;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.internal.BitmapModel;

/**
 * Reads bitmaps back from the disk cache.
 */
public class BitmapProcess {
    private final BitmapCache mBitmapCache;

    public BitmapProcess(BitmapCache bitmapCache) {
        mBitmapCache = bitmapCache;
    }

    /**
     * Null when the url is not on disk or its file does not decode; a request that was stopped
     * gives a cancelled model without a bitmap.
     */
    public BitmapModel getFromDisk(ImageRequest imageRequest) {
        // Both flags must be set: a stopped request that may not be killed still loads.
        if (imageRequest.getStopFlag() && imageRequest.getShouldBeKilled()) {
            BitmapModel cancelled = new BitmapModel(null, imageRequest.getUrl());
            cancelled.setCancelled(true);
            return cancelled;
        }
        byte[] data = mBitmapCache.getFromDiskCache(imageRequest.getUrl());
        if (data == null) {
            return null;
        }
        // decodeByteArray returns null for bytes that are not an image, which is reported like a
        // miss.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        BitmapModel bitmapModel = new BitmapModel(bitmap, imageRequest.getUrl());
        // Counted here, so its bytes stay in BitmapCounter's total until the model is decreased.
        BitmapCounter.getInstance().increase(bitmapModel);
        return bitmapModel;
    }
}
