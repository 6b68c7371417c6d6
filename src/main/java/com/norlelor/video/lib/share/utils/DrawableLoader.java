/*
 * Asks the shared image provider for a url's bitmap and hands the result to a Callback, either
 * wrapped as a BitmapDrawable or as null. Because load is protected, subclasses can call or
 * override it, and SpecialCornerLoader adds its own overload beside it.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;

/**
 * Loads a drawable from a url through the image loader.
 */
public class DrawableLoader {
    public interface Callback {
        /**
         * On the main thread; null when the load failed.
         */
        void onDrawableLoaded(Drawable drawable);
    }

    protected void load(String url, final Callback callback) {
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), ResourceUtil.getContext(), new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                // The bitmap is wrapped with the application's resources, so the drawable takes
                // the device's density.
                callback.onDrawableLoaded(new BitmapDrawable(ResourceUtil.getContext().getResources(), bitmap));
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                // Failure goes through the same callback as success, so a caller must treat a null
                // drawable as the failed case.
                callback.onDrawableLoaded(null);
            }
        });
    }
}
