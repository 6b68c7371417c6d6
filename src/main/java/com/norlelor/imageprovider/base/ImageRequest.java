/*
 * Carries the url plus the flags the loader reads. These are a stop flag set from another thread,
 * whether a stop may end the load, and how the result is delivered. It also holds an optional
 * cookie and a weakly held context.
 */
package com.norlelor.imageprovider.base;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * One image to load and how its result is delivered.
 */
public class ImageRequest {
    private final String url;
    /**
     * volatile, so a stop set on one thread is seen by the loading thread without locking.
     */
    private volatile boolean stopFlag = false;
    /**
     * Killable by default, so a stop ends the load unless this is set false.
     */
    private boolean shouldBeKilled = true;
    /**
     * callbackInMainThread and holdReference have no setters, so they keep these starting values.
     */
    private boolean callbackInMainThread = true;
    private boolean holdReference = false;
    private boolean lasting = false;
    /**
     * Weak, so a pending request does not keep its context alive.
     */
    private WeakReference<Context> contextWeakReference;
    private Object cookie;

    public ImageRequest(String url) {
        this.url = url;
    }

    /**
     * The cookie travels with the request, for the callback to read back.
     */
    public ImageRequest(String url, Object cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public Object getCookie() {
        return cookie;
    }

    public static boolean checkRequestValid(ImageRequest imageRequest) {
        // A null request, or a null or empty url, is invalid.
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

    /**
     * False keeps the load going when all tasks are stopped.
     */
    public void setShouldBeKilled(boolean shouldBeKilled) {
        this.shouldBeKilled = shouldBeKilled;
    }

    public void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }

    /**
     * Marks an image that is kept for long, such as an icon shown all the time.
     */
    public void setLasting(boolean lasting) {
        this.lasting = lasting;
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
        // Replaces any earlier reference; the request never holds the context strongly.
        contextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public String toString() {
        // Shows only the url, not the flags or the cookie.
        return "ImageRequest{url=" + url + "}";
    }
}
