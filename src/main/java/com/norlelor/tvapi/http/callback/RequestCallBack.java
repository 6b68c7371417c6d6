/*
 * Turns the raw outcome of an enqueued call into a typed result or a failure. onResponse is the
 * single entry point, and it routes each response to exactly one of the two abstract hooks.
 */
package com.norlelor.tvapi.http.callback;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.api.ApiCode;
import com.norlelor.tvapi.http.call.HttpCall;
import com.norlelor.tvapi.http.response.HttpResponse;

/**
 * Receives the response of an enqueued call: a successful one is parsed from JSON into the result
 * type and passed to onSuccess; any other, or one whose content does not parse, goes to onFailure.
 */
public abstract class RequestCallBack<T> {
    private final Class<T> resultType;

    public RequestCallBack(Class<T> resultType) {
        this.resultType = resultType;
    }

    /**
     * A null response means the call failed before it produced one.
     */
    public void onResponse(HttpCall call, HttpResponse response) {
        // Any api code other than JAPI_NET_CODE_OK fails here without the content being read. That
        // includes a null code, such as the one getDefaultErrorResponse leaves.
        if (response == null || response.getApiCode() != ApiCode.JAPI_NET_CODE_OK) {
            onFailure(call, response);
            return;
        }
        T result;
        try {
            result = JSON.parseObject(response.getContent(), resultType);
        } catch (RuntimeException e) {
            onFailure(call, response);
            return;
        }
        // Sits outside the try block, so an exception thrown by onSuccess is not turned into a
        // failure.
        onSuccess(call, result);
    }

    public abstract void onSuccess(HttpCall call, T result);

    public abstract void onFailure(HttpCall call, HttpResponse response);
}
