/*
 * Declares the two ways a request can run, both returning or delivering an HttpResponse.
 */
package com.norlelor.tvapi.http.call;

import com.norlelor.tvapi.http.callback.RequestCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;

/**
 * One api request, run on the caller's thread or in the background.
 */
public interface HttpCall {
    HttpResponse execute();

    /**
     * Returns at once and later hands the response to the given RequestCallBack, which does its
     * own parsing.
     */
    void enqueue(RequestCallBack requestCallBack);
}
