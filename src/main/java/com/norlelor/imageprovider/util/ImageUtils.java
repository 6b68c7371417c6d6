/*
 * Static helpers that connect the loader's caches and reference tracking to callers holding only a
 * request, a drawable or a bitmap.
 */
package com.norlelor.imageprovider.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.misc.ReferenceTracker;

public class ImageUtils {
    public static String generateMemoryCacheKey(ImageRequest imageRequest) {
        // The key is the url alone, so requests that differ in anything else share one
        // memory-cache entry.
        return imageRequest.getUrl();
    }

    /**
     * The bitmap a BitmapDrawable draws, or null.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Gives up the loader's reference that was kept for a delivered bitmap.
     */
    public static void releaseBitmapReference(Bitmap bitmap) {
        ReferenceTracker.getInstance().release(bitmap);
    }
}
