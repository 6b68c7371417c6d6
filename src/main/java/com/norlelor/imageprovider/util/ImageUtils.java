package com.norlelor.imageprovider.util;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.misc.ReferenceTracker;

public class ImageUtils {
    /**
     * Lets go of the references that the loader keeps for this bitmap.
     */
    public static void releaseBitmapReference(Bitmap bitmap) {
        ReferenceTracker.getInstance().release(bitmap);
    }

    public static String generateMemoryCacheKey(ImageRequest imageRequest) {
        return imageRequest.getUrl();
    }
}
