package com.norlelor.imageprovider.util;

import com.norlelor.imageprovider.base.ImageRequest;

public class ImageUtils {
    public static String generateMemoryCacheKey(ImageRequest imageRequest) {
        return imageRequest.getUrl();
    }
}
