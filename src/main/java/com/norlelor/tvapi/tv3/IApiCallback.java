/*
 * Api.callAsync routes each response to exactly one of these two methods.
 */
package com.norlelor.tvapi.tv3;

/**
 * Receives the outcome of an asynchronous TV API call, on the api pool's thread.
 */
public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
