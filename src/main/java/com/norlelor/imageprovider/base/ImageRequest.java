package com.norlelor.imageprovider.base;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * One image to load and how its result is delivered.
 */
public class ImageRequest {
    private final String url;
    private volatile boolean stopFlag = false;
    private boolean shouldBeKilled = true;
    private boolean callbackInMainThread = true;
    private boolean holdReference = false;
    private WeakReference<Context> contextWeakReference;

    public ImageRequest(String url) {
        this.url = url;
    }

    public static boolean checkRequestValid(ImageRequest imageRequest) {
        return imageRequest != null && !TextUtils.isEmpty(imageRequest.getUrl());
    }

    public String getUrl() {
        return url;
    }

    /**
     * Set when the load is to stop; it stops only when the request may also be killed.
     */
    public boolean getStopFlag() {
        return stopFlag;
    }

    public boolean getShouldBeKilled() {
        return shouldBeKilled;
    }

    public boolean isCallbackInMainThread() {
        return callbackInMainThread;
    }

    public boolean isHoldReference() {
        return holdReference;
    }

    public WeakReference<Context> getContextWeakReference() {
        return contextWeakReference;
    }

    public void setContext(Context context) {
        contextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public String toString() {
        return "ImageRequest{url=" + url + "}";
    }
}
