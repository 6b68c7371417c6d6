/*
 * Receives a request's outcome, either the parsed result or an ApiErrorResult.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;

public interface ApiCallback<T> {

    void onSuccess(T result);

    void onFail(ApiErrorResult errorResult);
}
