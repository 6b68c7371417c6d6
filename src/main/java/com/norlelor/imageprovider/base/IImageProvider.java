/*
 * The loader's contract, as handed out by ImageProviderApi. Loads report through IImageCallbackV2,
 * and stopping honours each request's shouldBeKilled flag.
 */
package com.norlelor.imageprovider.base;

import android.content.Context;

public interface IImageProvider {
    /**
     * Loads the request's image from memory, disk or over http and reports it to the callback.
     */
    void loadImage(ImageRequest imageRequest, Context context, IImageCallbackV2 callback);

    /**
     * Stops the loads under way, except those whose request may not be killed.
     */
    void stopAllTasks();

    /**
     * Drops the url's bitmap from the memory cache.
     */
    void recycleBitmap(String url);
}
