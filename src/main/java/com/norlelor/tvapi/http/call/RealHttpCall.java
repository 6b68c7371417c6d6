/*
 * Runs one Request through a fixed interceptor chain, either on the calling thread through execute
 * or on the shared API thread pool through enqueue. Both paths build a new chain for each run, in
 * the order registration, logging, server call. Both turn an IOException into a default error
 * response instead of throwing it.
 */
package com.norlelor.tvapi.http.call;

import com.norlelor.tvapi.http.callback.RequestCallBack;
import com.norlelor.tvapi.http.intercepter.Interceptor;
import com.norlelor.tvapi.http.intercepter.RealInterceptorChain;
import com.norlelor.tvapi.http.intercepter.internal.CallServerInterceptor;
import com.norlelor.tvapi.http.intercepter.internal.HttpLoggingInterceptor;
import com.norlelor.tvapi.http.intercepter.internal.RegisterUniversalInterceptor;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.manager.ApiThreadPoolManager;
import com.norlelor.tvapi.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RealHttpCall implements HttpCall {

    private final Request request;

    private RealHttpCall(Request request) {
        this.request = request;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; each call object
     * wraps exactly one request.
     */
    public static HttpCall newRealCall(Request request) {
        RealHttpCall call = new RealHttpCall(request);
        return call;
    }

    @Override
    public HttpResponse execute() {
        Logger.d("HttpCall", "execute in " + Thread.currentThread());
        HttpResponse response = null;
        try {
            // Only IOException is converted; an unchecked exception from the chain reaches the
            // caller of execute.
            response = getResponseFromInterceptorChain();
        } catch (IOException e) {
            response = errorResponse(e);
        }
        return response;
    }

    @Override
    public void enqueue(final RequestCallBack requestCallBack) {
        ApiThreadPoolManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // stays null when an unchecked failure escapes, so the callback still fires
                HttpResponse response = null;
                try {
                    response = getResponseFromInterceptorChain();
                } catch (IOException e) {
                    response = errorResponse(e);
                } finally {
                    // Because this sits in finally, the callback runs on the pool thread in all
                    // three cases: the chain returned, it failed with IOException, or it threw an
                    // unchecked exception. In the last case the exception still propagates to the
                    // pool thread after the callback returns.
                    requestCallBack.onResponse(RealHttpCall.this, response);
                }
            }
        });
    }

    private HttpResponse errorResponse(IOException e) {

        // Both codes are -1, and the error carries the request URL and the exception's message.
        return HttpResponse.getDefaultErrorResponse(-1, -1, request.url(), e.getMessage());
    }

    /**
     * Get a response from interceptor chain.
     * -- application interceptor
     * -- log interceptor
     * -- real data interceptor
     */
    private HttpResponse getResponseFromInterceptorChain() throws IOException {

        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new RegisterUniversalInterceptor());
        interceptors.add(new HttpLoggingInterceptor());
        interceptors.add(new CallServerInterceptor());
        // Index 0 starts at RegisterUniversalInterceptor, which must run first because
        // CallServerInterceptor reads the JAPIGroup it attaches to the request.
        Interceptor.Chain chain = new RealInterceptorChain(interceptors, request, this, 0);
        return chain.proceed(request);
    }


}
