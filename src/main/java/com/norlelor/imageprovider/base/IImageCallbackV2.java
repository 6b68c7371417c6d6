/*
 * Callback class for image loads. Subclasses must implement success and failure; the cancel notice
 * onError is optional.
 */
package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.exception.ImageProviderException;

/**
 * Hears how a load ended. Callers extend it and override what they need.
 */
public abstract class IImageCallbackV2 {
    /**
     * The request comes back with the result, so the callback can read its url or cookie.
     */
    public abstract void onSuccess(ImageRequest imageRequest, Bitmap bitmap);

    public abstract void onFailure(ImageRequest imageRequest, Exception e);

    /**
     * A load that was cancelled (code 100). Callers that don't override it hear nothing.
     */
    public void onError(ImageRequest imageRequest, ImageProviderException e) {
    }
}
