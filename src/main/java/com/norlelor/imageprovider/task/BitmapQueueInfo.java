/*
 * Delivers bitmap results for a queued ImageRequest to its IImageCallbackV2. It calls the callback
 * directly when the request exists and does not ask for the main thread, and otherwise posts the
 * call to a main-looper Handler. Only the Bitmap taken from the BitmapModelBean reaches the
 * callback.
 */
package com.norlelor.imageprovider.task;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.bean.BitmapModelBean;

/**
 * Queue entry that delivers bitmap results to an {@link IImageCallbackV2}.
 */
public class BitmapQueueInfo extends BaseQueueInfo {
    /**
     * Created on the main looper, so posted callbacks run on the UI thread; a null request also
     * takes this route.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private IImageCallbackV2 mImageCallbackV2;

    public BitmapQueueInfo(ImageRequest imageRequest, IImageCallbackV2 callback) {
        super(imageRequest);
        mImageCallbackV2 = callback;
    }

    private void notifyUIFailureInternal(Exception ex) {
        if (mImageCallbackV2 != null) {
            mImageCallbackV2.onFailure(getRequest(), ex);
        }
    }

    /**
     * The bean must be non-null whenever a callback is set, since getBitmap() is called on it
     * directly.
     */
    private void notifyUISuccessInternal(BitmapModelBean bitmapModelBean) {
        if (mImageCallbackV2 != null) {
            mImageCallbackV2.onSuccess(getRequest(), bitmapModelBean.getBitmap());
        }
    }

    @Override
    public void notifyUIFailure(final Exception ex) {
        final ImageRequest imageRequest = getRequest();
        if (imageRequest != null && !imageRequest.isCallbackInMainThread()) {
            notifyUIFailureInternal(ex);
            return;
        }
        mMainThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyUIFailureInternal(ex);
            }
        });
    }

    @Override
    public void notifyUISuccess(final BitmapModelBean bitmapModelBean, String url) {
        final ImageRequest imageRequest = getRequest();
        if (imageRequest != null && !imageRequest.isCallbackInMainThread()) {
            notifyUISuccessInternal(bitmapModelBean);
            return;
        }
        mMainThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyUISuccessInternal(bitmapModelBean);
            }
        });
    }
}
