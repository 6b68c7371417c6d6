/*
 * Walks a list of interceptors in order. Each proceed builds a chain one index further on and
 * gives it to the interceptor at the current index, so that interceptor's own proceed reaches the
 * next one. The list and the call are shared by every chain; only the request and the index change
 * from step to step.
 */
package com.norlelor.tvapi.http.intercepter;

import com.norlelor.tvapi.http.call.HttpCall;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;

import java.io.IOException;
import java.util.List;

/**
 * The chain at one index: proceed hands the request to the interceptor there, with the chain of
 * the next index.
 */
public final class RealInterceptorChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    private final Request request;
    private final HttpCall call;
    private final int index;

    public RealInterceptorChain(List<Interceptor> interceptors, Request request, HttpCall call, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.call = call;
        this.index = index;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public HttpResponse proceed(Request request) throws IOException {
        // Reaching the end means every interceptor passed the request on. With two interceptors, a
        // proceed from index 2 throws, so the last one must answer by itself.
        if (index >= interceptors.size()) {
            throw new IOException("no interceptor answered " + request.url());
        }
        // The new chain carries the request passed in, not this chain's own, so a changed request
        // reaches the later steps.
        RealInterceptorChain next = new RealInterceptorChain(interceptors, request, call, index + 1);
        return interceptors.get(index).intercept(next);
    }
}
