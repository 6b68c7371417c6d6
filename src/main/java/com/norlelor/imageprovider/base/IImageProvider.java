package com.norlelor.imageprovider.base;

import android.content.Context;

public interface IImageProvider {
    /**
     * Loads the request's image from memory, disk or over http and reports it to the callback.
     */
    void loadImage(ImageRequest imageRequest, Context context, IImageCallbackV2 callback);

    /**
     * Marks every running load as dropped; none of them reports any more.
     */
    void stopAllTasks();

    /**
     * Drops the url's bitmap from the memory cache.
     */
    void recycleBitmap(String url);
}
