/*
 * An immutable result of one call, assembled through Builder and read by RequestCallBack and by
 * callers. A response counts as good only when its apiCode equals JAPI_NET_CODE_OK. The error
 * responses made by getDefaultErrorResponse leave apiCode null, so they always count as failures,
 * and their errorMessage carries the reason.
 */
package com.norlelor.tvapi.http.response;

import com.norlelor.tvapi.api.ApiCode;

import java.util.Map;

/**
 * The outcome of a call: http code, content, the headers the request was sent with, and the
 * network-level api code.
 */
public final class HttpResponse {
    private final int httpCode;
    private final String content;
    /**
     * Holds the very map the builder was given, not a copy.
     */
    private final Map<String, String> headers;
    private final String url;
    private final long costTime;
    private final ApiCode apiCode;
    private final String errorMessage;

    private HttpResponse(Builder builder) {
        httpCode = builder.httpCode;
        content = builder.content;
        headers = builder.headers;
        url = builder.url;
        costTime = builder.costTime;
        apiCode = builder.apiCode;
        errorMessage = builder.errorMessage;
    }

    /**
     * A response for a call that failed before any http exchange; its api code is null.
     */
    public static HttpResponse getDefaultErrorResponse(int httpCode, int errorCode, String url, String errorMessage) {
        // Sets only httpCode, url and errorMessage. Content and headers stay null and costTime
        // stays 0. errorMessage is written straight into the builder field because Builder has no
        // setter for it, so only this method can fill it.
        Builder builder = new Builder().httpCode(httpCode).url(url);
        builder.errorMessage = errorMessage;
        return builder.build();
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public long getCostTime() {
        return costTime;
    }

    public ApiCode getApiCode() {
        return apiCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static final class Builder {
        /**
         * An unset field keeps Java's default: 0 for httpCode and costTime, null for the rest.
         */
        private int httpCode;
        private String content;
        private Map<String, String> headers;
        private String url;
        private long costTime;
        private ApiCode apiCode;
        private String errorMessage;

        public Builder httpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder costTime(long costTime) {
            this.costTime = costTime;
            return this;
        }

        public Builder apiCode(ApiCode apiCode) {
            this.apiCode = apiCode;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
