/*
 * Middle link of the chain. It logs the request URL before passing the request on, and afterwards
 * logs the response's code, method, URL, cost time, headers and, on request, its content. The
 * downstream response is returned unchanged.
 */
package com.norlelor.tvapi.http.intercepter.internal;

import com.norlelor.tvapi.http.intercepter.Interceptor;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.utils.Logger;

import java.io.IOException;

public final class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLoggingInterceptor";

    @Override
    public HttpResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.d(TAG, "<-- HTTP request url: " + request.httpUrl().getFullUrl());
        HttpResponse response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.d(TAG, "<-- HTTP FAILED: " + e + " of " + request.url());
            throw e;
        }

        Logger.d(TAG, "HTTP Response <-- " +
                "Code: " + response.getHttpCode() + ",Request method: " + request.method() +
                ", Full url:" + response.getUrl() + " (" + response.getCostTime() + "ms)");
        if (response.getHeaders() != null) {
            Logger.d(TAG, "<-- Request header: " + response.getHeaders());
        }

        // The response body is logged only when the request asks for full print, through fulld.
        if (request.isFullPrint()) {
            Logger.fulld(TAG, "<-- Response content: " + response.getContent());
        }

        return response;
    }
}
