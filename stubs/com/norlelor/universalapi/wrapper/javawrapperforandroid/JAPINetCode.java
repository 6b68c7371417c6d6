// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the result codes of a call.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public enum JAPINetCode {
    JAPI_NET_CODE_OK,
    JAPI_NET_CODE_URL_ERROR,
    JAPI_NET_CODE_RESOLVE_FAILED,
    JAPI_NET_CODE_VERIFY_FAILED,
    JAPI_NET_CODE_CERT_ERROR,
    JAPI_NET_CODE_CONNECT_ERROR,
    JAPI_NET_CODE_SERVER_ERROR,
    JAPI_NET_CODE_CURL_INIT_FAILED,
    JAPI_NET_CODE_INVALID_PARAMETER,
    JAPI_NET_CODE_FREQUENT_REQUEST,
    JAPI_NET_CODE_USER_CANCELED,
    JAPI_NET_CODE_FILE_OPEN_FAILED,
    JAPI_NET_CODE_DOWNLOAD_HEADER_GET_FAILED,
    JAPI_NET_CODE_INVALID_TRY_COUNT
}
