/*
 * Pairs a url with the ImageRequest it serves; AsyncHttpManager reads the url and calls log once
 * the status is known.
 */
package com.norlelor.imageprovider.internal;

import android.util.Log;

import com.norlelor.imageprovider.base.ImageRequest;

/**
 * A GET of an image's url.
 */
public class HttpGetRequest {
    private final String mUrl;
    private final ImageRequest mImageRequest;
    private String mLogTag;
    private int mLogLevel;

    public HttpGetRequest(String url, ImageRequest imageRequest) {
        mUrl = url;
        mImageRequest = imageRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    public void enableLogging(String tag, int level) {
        mLogTag = tag;
        mLogLevel = level;
    }

    void log(String msg) {
        // Logging stays off until enableLogging sets a non-null tag; the level is passed as the
        // android.util.Log priority.
        if (mLogTag != null) {
            Log.println(mLogLevel, mLogTag, msg + " " + mImageRequest);
        }
    }
}
