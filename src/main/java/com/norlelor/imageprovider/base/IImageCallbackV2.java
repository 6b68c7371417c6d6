package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.exception.ImageProviderException;

public interface IImageCallbackV2 {
    void onSuccess(ImageRequest imageRequest, Bitmap bitmap);

    void onFailure(ImageRequest imageRequest, Exception e);

    /**
     * A load that was cancelled (code 100). Callers that don't override it hear nothing.
     */
    default void onError(ImageRequest imageRequest, ImageProviderException e) {
    }
}
