/*
 * Runs one image request on a worker thread. run() first asks BitmapProcess for a disk copy and
 * hands a hit to the callback and the memory cache; otherwise it starts an asynchronous HTTP GET
 * whose bytes go to the scheduler's decoder together with this task. Results reach the
 * IImageCallbackV2 through success, failure or error, each called directly or posted to the
 * main-thread Handler depending on ImageRequest.isCallbackInMainThread(). The flag set by
 * deprecate() turns later runs, retries and deliveries into errors, and callRetry() re-enqueues
 * the same task up to getTotalRetryCount() times.
 */
package com.norlelor.imageprovider.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlelor.afinal.bitmap.core.BitmapCache;
import com.norlelor.afinal.bitmap.core.BitmapProcess;
import com.norlelor.afinal.bitmap.core.memory.BitmapCounter;
import com.norlelor.afinal.utils.Utils;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.bean.BitmapModelBean;
import com.norlelor.imageprovider.exception.ImageProviderException;
import com.norlelor.imageprovider.internal.AsyncHttpManager;
import com.norlelor.imageprovider.internal.AsyncRequestHandle;
import com.norlelor.imageprovider.internal.BitmapModel;
import com.norlelor.imageprovider.internal.BitmapTaskScheduler;
import com.norlelor.imageprovider.internal.BitmapValue;
import com.norlelor.imageprovider.internal.CloseableReference;
import com.norlelor.imageprovider.internal.HttpGetRequest;
import com.norlelor.imageprovider.internal.HttpRequestTracker;
import com.norlelor.imageprovider.internal.HttpResponse2;
import com.norlelor.imageprovider.internal.ImageValue;
import com.norlelor.imageprovider.util.ImageLogger;
import com.norlelor.imageprovider.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Loads a bitmap from disk, or over http when it is not on disk.
 */
public class BitmapHttpTask implements Serializable, Runnable {

    private static final long serialVersionUID = 1L;
    /**
     * Retries already taken; compared against getTotalRetryCount(), so with TOTAL_RETRY_COUNT 2
     * the task is re-enqueued at most twice.
     */
    private int mRetryCounter = 0;
    protected static final int TOTAL_RETRY_COUNT = 2;
    /**
     * Set only by deprecate() and never cleared; once true, run(), callRetry() and the notifyUI
     * methods report errors instead of results.
     */
    private boolean mIsDeprecated = false;
    private Context mContext;
    private BitmapProcess mBitmapProcess;
    private BitmapCache mImageCache;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread calls
     * success, failure or error.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Includes this task's hash code in hex so log lines from concurrent tasks can be told apart.
     */
    private final String TAG = "ImageProvider/BitmapHttpTask@" + Integer.toHexString(hashCode());
    private IImageCallbackV2 mImageCallbackV2;

    public ImageRequest mImageRequest;

    /**
     * Static switch read in run(): when true, a disk hit first looks for an existing memory-cache
     * entry under the same key and prefers it.
     */
    public static boolean sDetectMemoryAgain = true;

    BitmapHttpTask(Context context, ImageRequest imageRequest,
                   IImageCallbackV2 callback,
                   BitmapProcess bitmapProcess, BitmapCache imageCache) {

        mContext = context;
        mBitmapProcess = bitmapProcess;
        mImageCache = imageCache;
        mImageRequest = imageRequest;
        mImageCallbackV2 = callback;
    }

    /**
     * Returns null only when url has no slash; otherwise a random number from 0 to 1000, an
     * underscore and the text after the last slash, e.g. "x/y/a.png" gives something like
     * "374_a.png".
     */
    private String createFilePath(String url) {
        final int lastSlashAt = url.lastIndexOf("/");
        if (lastSlashAt < 0) {
            return null;
        }
        String fileName = url.substring(lastSlashAt + 1, url.length());
        return Long.valueOf(Math.round(Math.random() * 1000)).toString() + "_" + fileName;
    }

    @SuppressWarnings({"resource"})
    private void downLoadAsync(final ImageRequest imageRequest) {
        final long startTime = System.currentTimeMillis();

        String url = imageRequest.getUrl();

        String randomFile = createFilePath(url);
        if (randomFile == null) {
            ImageLogger.i(TAG, ">>>>> randomFile is null, url=" + url);
            return;
        }

        final HttpGetRequest galaAsyncHttpGet = new HttpGetRequest(url, imageRequest);
        if (ImageLogger.debugEnabled) {
            galaAsyncHttpGet.enableLogging("ImageProvider/AHttpGet", Log.VERBOSE);
        }

        AsyncRequestHandle<ByteArrayOutputStream> handle = AsyncHttpManager.getInstance().execute(galaAsyncHttpGet, new AsyncHttpManager.HttpCompletionListener() {
            @Override
            public void onCompleted(Exception e, HttpResponse2 practicalResponse, ByteArrayOutputStream outputStream) {

                long time;
                if (ImageLogger.debugEnabled) {
                    ImageLogger.d(TAG, "remove: galaAsyncHttpGet before synchronized");
                }

                // Unregistering comes first, so the request leaves the tracker on every outcome
                // below.
                HttpRequestTracker.getInstance().unregister(galaAsyncHttpGet);

                // Network failure: close the buffer, drop the task from the scheduler, then report
                // code 100 as an error if the request was stopped and marked to be killed, else
                // code 101 as a failure.
                if (e != null) {
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    ImageLogger.e(TAG, ">>>>> BitmapProcess ExitTasksError [from http], url-" + imageRequest.getUrl(), e);
                    BitmapTaskScheduler.getInstance().remove(BitmapHttpTask.this);
                    if (imageRequest.getStopFlag() && imageRequest.getShouldBeKilled()) {
                        error(new ImageProviderException(100, "http error and cancel", e));
                    } else {
                        failure(new ImageProviderException(101, "http error", e));
                    }
                    return;
                }

                // Cancelled while downloading; the bytes are discarded instead of decoded.
                if (imageRequest.getStopFlag() && imageRequest.getShouldBeKilled()) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    ImageLogger.w(TAG, ">>>>> BitmapProcess ExitTasksEarly [from http], has canceled,url-" + imageRequest.getUrl());
                    BitmapTaskScheduler.getInstance().remove(BitmapHttpTask.this);
                    error(new ImageProviderException(100, "http cancel"));
                    return;
                }
                // Time is always measured, but without debug logging it is logged only above one
                // second, e.g. 1500 ms is logged and 800 ms is not.
                if (ImageLogger.debugEnabled) {
                    time = System.currentTimeMillis() - startTime;
                    ImageLogger.i(TAG, String.format(">>>>> load bitmap continue [from http] thread[%s] , [http time]:[%d ms] , url=%s", Thread.currentThread().getName(), time, imageRequest.getUrl()));
                } else {
                    time = System.currentTimeMillis() - startTime;
                    if (time > 1000) {
                        ImageLogger.i(TAG, String.format(">>>>> load bitmap continue [from http] thread[%s] , [http time]:[%d ms] , url=%s", Thread.currentThread().getName(), time, imageRequest.getUrl()));
                    }
                }
                // A null buffer with no exception ends the task with only a warning and no
                // callback.
                if (outputStream == null) {
                    ImageLogger.w(TAG, ">>>>> BitmapProcess ExitTasksEarly [from http], ByteArrayOutputStream is null,url-" + imageRequest.getUrl());
                    BitmapTaskScheduler.getInstance().remove(BitmapHttpTask.this);
                } else {
                    // Decoding and delivery continue in the decoder, which receives this task, the
                    // request, startTime and the cache.
                    BitmapTaskScheduler.getInstance().getDecoder().decodeBitmap(BitmapHttpTask.this, outputStream, imageRequest, startTime, mImageCache);
                }
            }
        });
        // track the in-flight request
        if (ImageLogger.debugEnabled) {
            ImageLogger.d(TAG, "add: galaAsyncHttpGet before synchronized");
        }
        // Registered after execute() returns, pairing the request with its handle in the tracker.
        HttpRequestTracker.getInstance().register(galaAsyncHttpGet, handle);
    }

    /**
     * Returns true only when the task was re-enqueued. A deprecated task reports the cancel error;
     * at the limit it reports failure through notifyUIFailure. With a limit of 2, the first two
     * calls re-enqueue and the third reports failure.
     */
    public boolean callRetry() {
        boolean canRetry = false;
        if (mIsDeprecated) {
            error(ImageProviderException.CANCELED_EXCEPTION);
        } else if (mRetryCounter < getTotalRetryCount()) {
            mRetryCounter++;
            onRetryDownload();
            canRetry = true;
        } else {
            ImageLogger.i(TAG, "callRetry: limit reached, failed url=" + mImageRequest.getUrl());
            notifyUIFailure(new Exception("IsDeprecated is true"));
        }
        return canRetry;
    }

    public void deprecate() {
        if (ImageLogger.debugEnabled) {
            ImageLogger.i(TAG, String.format("deprecate,mImageRequest=%s", mImageRequest));
        }
        mIsDeprecated = true;
    }

    /**
     * Delivers on the calling thread when the request exists and does not ask for the main thread;
     * a null request or a main-thread request goes through mHandler.
     */
    public void error(final ImageProviderException ex) {
        final ImageRequest imageRequest = getImageRequest();
        if (imageRequest != null && !imageRequest.isCallbackInMainThread()) {
            errorInternal(ex);
            return;
        }
        // to main thread
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    errorInternal(ex);
                }
            });
        }
    }

    private void errorInternal(ImageProviderException ex) {
        if (mImageCallbackV2 != null) {
            mImageCallbackV2.onError(getImageRequest(), ex);
        }
    }

    /**
     * Same thread rule as error(); a null exception produces no callback at all.
     */
    public void failure(final Exception ex) {
        if (ex != null) {
            final ImageRequest imageRequest = getImageRequest();
            if (imageRequest != null && !imageRequest.isCallbackInMainThread()) {
                failureInternal(ex);
                return;
            }
            // to main thread
            if (mHandler != null) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        failureInternal(ex);
                    }
                });
            }
        }
    }

    private void failureInternal(Exception ex) {
        if (mImageCallbackV2 != null) {
            mImageCallbackV2.onFailure(getImageRequest(), ex);
        }
    }

    public IImageCallbackV2 getImageCallbackV2() {
        return mImageCallbackV2;
    }

    protected ImageRequest getImageRequest() {
        return mImageRequest;
    }

    protected int getTotalRetryCount() {
        return TOTAL_RETRY_COUNT;
    }

    public boolean isEquals(ImageRequest imageRequest) {
        return mImageRequest.equals(imageRequest);
    }

    /**
     * Matches on the exact url text; a null request or url throws NullPointerException.
     */
    public boolean isEquals(String url) {
        return mImageRequest.getUrl().equals(url);
    }

    /**
     * A live task reports ex as a failure, while a deprecated one wraps it in an error with code
     * 100; a null ex gives no callback either way.
     */
    public void notifyUIFailure(Exception ex) {
        if (!mIsDeprecated) {
            if (ex != null) {
                failure(ex);
            }
        } else { // Deprecated
            if (ex != null) {
                error(new ImageProviderException(100, "notify ui failure", ex));
            }
        }
    }

    /**
     * On a live task the reference travels through success() into a BitmapModelBean; on a
     * deprecated one the model is not delivered and the cancel error is sent instead.
     */
    public void notifyUISuccess(BitmapModel bitmapModel, CloseableReference<ImageValue> imageCloseableReference) {
        if (!mIsDeprecated) {
            success(bitmapModel, imageCloseableReference, true);
        } else { // Deprecated
            error(ImageProviderException.CANCELED_EXCEPTION);
        }
    }

    /**
     * Puts this same task back into the scheduler's queue, keeping its retry counter and
     * deprecated flag.
     */
    protected void onRetryDownload() {
        ImageLogger.i(TAG, "onRetryDownload: url=" + mImageRequest.getUrl());
        BitmapTaskScheduler.getInstance().enqueue(this);
    }

    @Override
    public void run() {
        CloseableReference<ImageValue> closeableReference;
        CloseableReference<ImageValue> closeableReferenceFromMemoryCache = null;
        CloseableReference<ImageValue> imageCloseableReference = null;

        // Deprecated
        if (mIsDeprecated) {
            ImageLogger.i(TAG, String.format(">>>>> run(): deprecated,mImageRequest=%s", mImageRequest));
            error(ImageProviderException.CANCELED_EXCEPTION);
            return;
        }

        // Checked before addRunningTask, so an invalid request is not registered as running.
        if (!ImageRequest.checkRequestValid(mImageRequest)) {
            ImageLogger.e(TAG, ">>>>> run(): invalid request: " + mImageRequest);
            if (!mIsDeprecated) {
                failure(new Exception("PARAMS ERROR"));
            } else {
                error(ImageProviderException.CANCELED_EXCEPTION);
            }
            return;
        }

        // Disk outcomes below call remove(this) themselves; the HTTP path removes the task in its
        // listener for the error, cancel and null-buffer cases.
        BitmapTaskScheduler.getInstance().addRunningTask(this);

        BitmapModel bitmapModel = mBitmapProcess.getFromDisk(mImageRequest);
        if (bitmapModel != null && bitmapModel.getBitmap() != null) {
            BitmapModel bitmap4UI = null;
            if (ImageLogger.debugEnabled) {
                ImageLogger.i(TAG, ">>>>> load bitmap continue [from disk] [get from disk file success] [in sub thread] url=" + mImageRequest.getUrl());
            }
            // Heap branch: a clone goes to the callback, the model is cached without a reference,
            // and the local reference is closed. BitmapModelBean closes the clone at once in this
            // mode.
            if (Utils.shouldInJavaHeap()) {
                closeableReference = BitmapCache.getCloseableImageReference4Art(bitmapModel);
                success(bitmapModel, CloseableReference.clone(closeableReference), false);
                mImageCache.addToMemoryCache(ImageUtils.generateMemoryCacheKey(mImageRequest), bitmapModel, null);
                CloseableReference.close(closeableReference);
            } else {
                try {
                    // prefer a bitmap that is already in the memory cache
                    if (sDetectMemoryAgain) {
                        closeableReferenceFromMemoryCache = mImageCache.getCloseableReferenceFromMemoryCache(ImageUtils.generateMemoryCacheKey(mImageRequest));
                    }
                    if (closeableReferenceFromMemoryCache != null) {
                        ImageValue imageValue = closeableReferenceFromMemoryCache.get();
                        if (imageValue instanceof BitmapValue) {
                            bitmap4UI = ((BitmapValue) imageValue).getBitmapModel();
                        }
                    }

                    if (bitmap4UI != null && bitmap4UI.getBitmap() != null) {
                        success(bitmap4UI, CloseableReference.clone(closeableReferenceFromMemoryCache), false);
                        if (ImageLogger.debugEnabled) {
                            ImageLogger.d(
                                    "ImageProvider/BitmapCounter", "BitmapCounter Decrease can ignore once below,url=" + (mImageRequest != null ? mImageRequest.getUrl() : ""));
                        }
                        BitmapCounter.getInstance().decrease(bitmapModel);
                    } else {
                        // Miss: one clone goes to the callback and another to the cache, and the
                        // finally block closes the original, so each holder owns one reference.
                        imageCloseableReference = BitmapCache.getCloseableImageReference4Dalvik(bitmapModel);
                        success(bitmapModel, CloseableReference.clone(imageCloseableReference), false);
                        mImageCache.addToMemoryCache(ImageUtils.generateMemoryCacheKey(mImageRequest),
                                bitmapModel, CloseableReference.clone(imageCloseableReference));
                    }

                } finally {
                    // Runs on every path through the try, releasing the local references after
                    // their clones were handed out.
                    CloseableReference.close(closeableReferenceFromMemoryCache);
                    CloseableReference.close(imageCloseableReference);
                }
            }
            BitmapTaskScheduler.getInstance().remove(this);
            if (ImageLogger.debugEnabled) {
                ImageLogger.i(TAG, ">>>>> load bitmap end [from disk] [in sub thread] url=" + mImageRequest.getUrl());
            }
        } else {
            // A cancelled disk read ends with a code 100 error; any other miss, including a null
            // model, falls through to the download.
            if (bitmapModel != null && bitmapModel.isCancelled()) {
                BitmapTaskScheduler.getInstance().remove(this);
                error(new ImageProviderException(100, "disk cancel"));
            } else {
                downLoadAsync(mImageRequest);
            }
        }
    }

    /**
     * Same thread rule as error(); fromHttp only changes the log text in onSuccessInternal.
     */
    public void success(final BitmapModel bitmapModel,
                        final CloseableReference<ImageValue> imageCloseableReference, final boolean fromHttp) {
        final ImageRequest imageRequest = getImageRequest();
        if (imageRequest != null && !imageRequest.isCallbackInMainThread()) {
            onSuccessInternal(bitmapModel, imageCloseableReference, fromHttp);
            return;
        }
        // to main thread
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onSuccessInternal(bitmapModel, imageCloseableReference, fromHttp);
                }
            });
        }
    }

    /**
     * With a callback, ownership of the reference passes to the new BitmapModelBean, which also
     * registers with ReferenceTracker; with none, the reference is closed here. The callback
     * receives only the Bitmap.
     */
    private void onSuccessInternal(BitmapModel bitmapModel,
                                   CloseableReference<ImageValue> imageCloseableReference, boolean fromHttp) {
        if (mImageCallbackV2 != null) {
            ImageRequest imageRequest = getImageRequest();
            BitmapModelBean bitmapModelBean = new BitmapModelBean(bitmapModel, imageCloseableReference, imageRequest.getContextWeakReference(),
                    imageRequest.isHoldReference());
            if (ImageLogger.debugEnabled) {
                String from = "disk";
                if (fromHttp) {
                    from = "http";
                }
                ImageLogger.i(TAG, ">>>>> load bitmap end [from " + from + "] [before onSuccess] url=" + mImageRequest.getUrl());
            }
            mImageCallbackV2.onSuccess(getImageRequest(), bitmapModelBean.getBitmap());
            if (ImageLogger.debugEnabled) {
                String from = "disk";
                if (fromHttp) {
                    from = "http";
                }
                ImageLogger.i(TAG, ">>>>> load bitmap end [from " + from + "] [after onSuccess] url=" + mImageRequest.getUrl());
            }
        } else {
            CloseableReference.close(imageCloseableReference);
        }
    }
}
