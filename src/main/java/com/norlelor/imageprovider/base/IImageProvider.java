package com.norlelor.imageprovider.base;

import android.content.Context;

public interface IImageProvider {
    /**
     * Loads the request's image from memory, disk or over http and reports it to the callback.
     */
    void loadImage(ImageRequest imageRequest, Context context, IImageCallbackV2 callback);
}
