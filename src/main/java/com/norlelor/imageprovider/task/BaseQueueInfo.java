/*
 * Binds a request to the two ways its result is reported: a failure with an exception, or a
 * success with the bean and the url it was loaded from.
 */
package com.norlelor.imageprovider.task;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.bean.BitmapModelBean;

/**
 * A request waiting for its result, and how the result reaches its caller.
 */
public abstract class BaseQueueInfo {
    private final ImageRequest mRequest;

    public BaseQueueInfo(ImageRequest request) {
        mRequest = request;
    }

    public ImageRequest getRequest() {
        return mRequest;
    }

    public abstract void notifyUIFailure(Exception ex);

    public abstract void notifyUISuccess(BitmapModelBean bitmapModelBean, String url);
}
