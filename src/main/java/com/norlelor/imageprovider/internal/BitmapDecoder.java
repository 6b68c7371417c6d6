/*
 * Handles the bytes of a finished download for a BitmapHttpTask. It decodes them, writes the raw
 * bytes to the disk cache and counts the bitmap. It then wraps the bitmap in a reference-counted
 * handle, puts one clone in the memory cache and gives the original to the task. Last, it drops
 * the task from the scheduler's running set.
 */
package com.norlelor.imageprovider.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.memory.BitmapCounter;
import com.norlelor.afinal.utils.Utils;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.task.BitmapHttpTask;
import com.norlelor.imageprovider.util.ImageLogger;
import com.norlelor.imageprovider.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a downloaded image into a bitmap, stores it on disk and in memory, and hands it to its
 * task.
 */
public class BitmapDecoder {
    private static final String TAG = "ImageProvider/BitmapDecoder";

    /**
     * Data that does not decode makes the task try again, up to its retry limit.
     */
    public void decodeBitmap(BitmapHttpTask task, ByteArrayOutputStream outputStream, ImageRequest imageRequest,
                             long startTime, BitmapCache imageCache) {
        byte[] data = outputStream.toByteArray();
        // An empty body gives a zero-length array, which decodes to null and so also leads to a
        // retry with nothing cached.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            ImageLogger.w(TAG, "decode failed, url=" + imageRequest.getUrl());
            task.callRetry();
            return;
        }
        try {
            // The undecoded bytes are what is stored. A failed write is only logged, so the image
            // is still delivered.
            imageCache.addToDiskCache(imageRequest.getUrl(), data);
        } catch (IOException e) {
            ImageLogger.e(TAG, "disk cache write failed, url=" + imageRequest.getUrl(), e);
        }
        BitmapModel bitmapModel = new BitmapModel(bitmap, imageRequest.getUrl());
        BitmapCounter.getInstance().increase(bitmapModel);
        CloseableReference<ImageValue> reference = Utils.shouldInJavaHeap()
                ? BitmapCache.getCloseableImageReference4Art(bitmapModel)
                : BitmapCache.getCloseableImageReference4Dalvik(bitmapModel);
        // The cache holds its own clone, so the task may close its reference without freeing the
        // cached value.
        imageCache.addToMemoryCache(ImageUtils.generateMemoryCacheKey(imageRequest), bitmapModel,
                CloseableReference.clone(reference));
        if (ImageLogger.debugEnabled) {
            ImageLogger.d(TAG, "decoded in " + (System.currentTimeMillis() - startTime) + " ms, url=" + imageRequest.getUrl());
        }
        task.notifyUISuccess(bitmapModel, reference);
        BitmapTaskScheduler.getInstance().remove(task);
    }
}
