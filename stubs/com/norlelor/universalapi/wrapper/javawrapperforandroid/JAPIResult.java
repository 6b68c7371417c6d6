// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the outcome of one call, filled in by JAPIGroup.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;

public class JAPIResult {
    int httpCode = -1;
    String response;
    Map<String, String> requestHeader;
    String url;
    JAPINetCode apiCode = JAPINetCode.JAPI_NET_CODE_INVALID_PARAMETER;
    final JAPIExcutionData executionData = new JAPIExcutionData();

    public int getHttpCode() {
        return httpCode;
    }

    public String getResponse() {
        return response;
    }

    /**
     * The headers the request was sent with.
     */
    public Map<String, String> getRequestHeader() {
        return requestHeader;
    }

    public String getUrl() {
        return url;
    }

    public JAPINetCode getApiCode() {
        return apiCode;
    }

    public JAPIExcutionData getExecutionData() {
        return executionData;
    }
}
