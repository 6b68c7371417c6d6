package com.norlelor.imageprovider.task;

import android.content.Context;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.bean.BitmapModelBean;
import com.norlelor.imageprovider.internal.BitmapTaskScheduler;
import com.norlelor.imageprovider.internal.BitmapValue;
import com.norlelor.imageprovider.internal.CloseableReference;
import com.norlelor.imageprovider.internal.ImageValue;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/**
 * Answers a request from the memory cache through a BitmapQueueInfo, or else hands it to a
 * BitmapHttpTask, which reads the disk cache or downloads. The caches belong to the application
 * context they were made for.
 */
public class ImageProviderImpl implements IImageProvider {
    private Context mContext;
    private BitmapCache mBitmapCache;
    private BitmapProcess mBitmapProcess;

    @Override
    public void loadImage(ImageRequest imageRequest, Context context, IImageCallbackV2 callback) {
        Context appContext = context != null ? context.getApplicationContext() : AppRuntimeEnv.get().getApplicationContext();
        synchronized (this) {
            if (mBitmapCache == null || mContext != appContext) {
                mContext = appContext;
                mBitmapCache = new BitmapCache(new File(appContext.getCacheDir(), "bitmap"));
                mBitmapProcess = new BitmapProcess(mBitmapCache);
            }
        }
        CloseableReference<ImageValue> reference = null;
        if (ImageRequest.checkRequestValid(imageRequest)) {
            imageRequest.setContext(context);
            reference = mBitmapCache.getCloseableReferenceFromMemoryCache(ImageUtils.generateMemoryCacheKey(imageRequest));
        }
        ImageValue value = reference != null ? reference.get() : null;
        if (value instanceof BitmapValue) {
            BitmapModelBean bean = new BitmapModelBean(((BitmapValue) value).getBitmapModel(), reference,
                    imageRequest.getContextWeakReference(), imageRequest.isHoldReference());
            new BitmapQueueInfo(imageRequest, callback).notifyUISuccess(bean, imageRequest.getUrl());
            return;
        }
        CloseableReference.close(reference);
        BitmapTaskScheduler.getInstance().enqueue(new BitmapHttpTask(appContext, imageRequest, callback, mBitmapProcess, mBitmapCache));
    }
}
