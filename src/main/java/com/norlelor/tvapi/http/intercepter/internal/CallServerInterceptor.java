/*
 * Last link of the chain: performs the request synchronously through the JAPIGroup that
 * RegisterUniversalInterceptor attached, then turns the JAPIResult into an HttpResponse. It never
 * calls chain.proceed, so nothing after it runs. The result's net code is mapped onto the ApiCode
 * of the same name, and the cost time comes from the first network data item of the execution
 * data.
 */
package com.norlelor.tvapi.http.intercepter.internal;

import com.norlelor.tvapi.api.ApiCode;
import com.norlelor.tvapi.http.intercepter.Interceptor;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.utils.Logger;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIExcutionData;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPINetCode;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CallServerInterceptor implements Interceptor {

    private static final String TAG = "CallServerInterceptor";

    @Override
    public HttpResponse intercept(Chain chain) {

        Request request = chain.request();

        // Empty holder that callSync fills in place; everything in the response below is read back
        // from it.
        JAPIResult result = new JAPIResult();
        Vector<String> params = request.httpUrl().getParameters();
        JAPIGroup japiGroup = request.japiGroup();
        Logger.d(TAG, "call from url=" + request.httpUrl().getFullUrl());

        // A non-empty parameter vector goes to callSync, where the callbacks registered by
        // RegisterUniversalInterceptor split it into URL parameters, body, path and protocol. A
        // null or empty vector uses the name-only form.
        if (params != null && params.size() > 0) {
            Logger.d(TAG, "call withoutParams in " + Thread.currentThread().getName());
            japiGroup.callSync(request.httpUrl().getRequestName(), params, result);
        } else {
            Logger.d(TAG, "call withParams in " + Thread.currentThread().getName());
            japiGroup.callSync(request.httpUrl().getRequestName(), result);
        }

        JAPIExcutionData excuteData = result.getExecutionData();
        // Stays -1 when no timing is reported: no execution data, no item list, or an empty list.
        // Only the first item counts, so items timed at 120 and 80 give 120.
        long costTime = -1;
        if (excuteData != null && excuteData.networkDataItems != null && excuteData.networkDataItems.size() > 0) {
            costTime = excuteData.networkDataItems.get(0).total_time_ms;
        }
        HttpResponse response = new HttpResponse.Builder().httpCode(result.getHttpCode()).content(result.getResponse()).
                headers(result.getRequestHeader()).url(result.getUrl()).costTime(costTime).apiCode(createApiCode(result.getApiCode())).build();
        return response;
    }

    /**
     * Each listed JAPINetCode maps to the ApiCode constant of the same name. A code not listed
     * leaves apiCode null, so the response is built with a null api code.
     */
    private ApiCode createApiCode(JAPINetCode netCode) {

        ApiCode apiCode = null;
        switch (netCode) {
            case JAPI_NET_CODE_OK:
                apiCode = ApiCode.JAPI_NET_CODE_OK;
                break;
            case JAPI_NET_CODE_URL_ERROR:
                apiCode = ApiCode.JAPI_NET_CODE_URL_ERROR;
                break;
            case JAPI_NET_CODE_RESOLVE_FAILED:
                apiCode = ApiCode.JAPI_NET_CODE_RESOLVE_FAILED;
                break;
            case JAPI_NET_CODE_VERIFY_FAILED:
                apiCode = ApiCode.JAPI_NET_CODE_VERIFY_FAILED;
                break;
            case JAPI_NET_CODE_CERT_ERROR:
                apiCode = ApiCode.JAPI_NET_CODE_CERT_ERROR;
                break;
            case JAPI_NET_CODE_CONNECT_ERROR:
                apiCode = ApiCode.JAPI_NET_CODE_CONNECT_ERROR;
                break;
            case JAPI_NET_CODE_SERVER_ERROR:
                apiCode = ApiCode.JAPI_NET_CODE_SERVER_ERROR;
                break;
            case JAPI_NET_CODE_CURL_INIT_FAILED:
                apiCode = ApiCode.JAPI_NET_CODE_CURL_INIT_FAILED;
                break;
            case JAPI_NET_CODE_INVALID_PARAMETER:
                apiCode = ApiCode.JAPI_NET_CODE_INVALID_PARAMETER;
                break;
            case JAPI_NET_CODE_FREQUENT_REQUEST:
                apiCode = ApiCode.JAPI_NET_CODE_FREQUENT_REQUEST;
                break;
            case JAPI_NET_CODE_USER_CANCELED:
                apiCode = ApiCode.JAPI_NET_CODE_USER_CANCELED;
                break;
            case JAPI_NET_CODE_FILE_OPEN_FAILED:
                apiCode = ApiCode.JAPI_NET_CODE_FILE_OPEN_FAILED;
                break;
            case JAPI_NET_CODE_DOWNLOAD_HEADER_GET_FAILED:
                apiCode = ApiCode.JAPI_NET_CODE_DOWNLOAD_HEADER_GET_FAILED;
                break;
            case JAPI_NET_CODE_INVALID_TRY_COUNT:
                apiCode = ApiCode.JAPI_NET_CODE_INVALID_TRY_COUNT;
                break;
        }
        return apiCode;
    }
}
