/*
 * Each Interceptor gets a Chain, may replace its request, and calls proceed to let the later steps
 * produce the response it returns.
 */
package com.norlelor.tvapi.http.intercepter;

import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;

import java.io.IOException;

/**
 * One step of a call: it may change the request, pass it on through the chain and look at the
 * response.
 */
public interface Interceptor {
    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        /**
         * Takes the request to pass on, which may differ from the one request() returns.
         */
        HttpResponse proceed(Request request) throws IOException;
    }
}
