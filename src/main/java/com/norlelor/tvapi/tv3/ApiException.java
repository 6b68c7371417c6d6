/*
 * A checked exception that carries a message and an http code. ITVApi builds it from a failed
 * response's error message or its api code.
 */
package com.norlelor.tvapi.tv3;

/**
 * A TV API call that failed: no answer, an http error, or content that does not parse.
 */
public class ApiException extends Exception {
    private final int mHttpCode;

    public ApiException(String message, int httpCode) {
        super(message);
        mHttpCode = httpCode;
    }

    /**
     * -1 when the call got no http answer.
     */
    public int getHttpCode() {
        return mHttpCode;
    }
}
