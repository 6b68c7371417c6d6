/*
 * Holds one ImageProviderImpl, created when the class loads, and hands the same instance to every
 * caller.
 */
package com.norlelor.imageprovider;

import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.task.ImageProviderImpl;

/**
 * Entry to the image loader.
 */
public class ImageProviderApi {
    private static final IImageProvider IMAGE_PROVIDER = new ImageProviderImpl();

    public static IImageProvider getImageProvider() {
        return IMAGE_PROVIDER;
    }
}
