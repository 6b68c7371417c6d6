/*
 * Holds only the status code that AsyncHttpManager reads from the connection.
 */
package com.norlelor.imageprovider.internal;

/**
 * The status of an image download.
 */
public class HttpResponse2 {
    private final int mCode;

    public HttpResponse2(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
