/*
 * An immutable request value made through Builder. newBuilder copies every field into a fresh
 * Builder, so a caller can change one part, such as setting the group once it is located, and
 * build a new Request while the old one stays as it was. The url, headers and item config objects
 * are shared between the two requests, not copied.
 */
package com.norlelor.tvapi.http.request;

import com.norlelor.tvapi.http.headers.HttpHeaders;
import com.norlelor.tvapi.http.url.HttpUrl;
import com.norlelor.tvapi.params.ApiItemConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;

/**
 * An api request: its url, method, headers and item settings, and once located, the group that
 * calls it.
 */
public final class Request {
    private final HttpUrl httpUrl;
    private final String method;
    private final HttpHeaders headers;
    private final ApiItemConfig apiItemConfig;
    private final JAPIGroup japiGroup;

    private Request(Builder builder) {
        httpUrl = builder.httpUrl;
        method = builder.method;
        headers = builder.headers;
        apiItemConfig = builder.apiItemConfig;
        japiGroup = builder.japiGroup;
    }

    /**
     * Formats the full url again on each call. Builder has no default url, so httpUrl must be set
     * before build for this to work.
     */
    public String url() {
        return httpUrl.getFullUrl();
    }

    public HttpUrl httpUrl() {
        return httpUrl;
    }

    public String method() {
        return method;
    }

    public HttpHeaders headers() {
        return headers;
    }

    public ApiItemConfig apiItemConfig() {
        return apiItemConfig;
    }

    /**
     * Whether the response content is logged in full; no request asks for it.
     */
    public boolean isFullPrint() {
        return false;
    }

    public JAPIGroup japiGroup() {
        return japiGroup;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private HttpUrl httpUrl;
        /**
         * A new Builder means GET and its own fresh ApiItemConfig with that class's defaults.
         * Headers and group stay null until set.
         */
        private String method = "GET";
        private HttpHeaders headers;
        private ApiItemConfig apiItemConfig = new ApiItemConfig();
        private JAPIGroup japiGroup;

        public Builder() {
        }

        /**
         * Copies references only, so the old Request and the one built from here share the same
         * HttpHeaders and ApiItemConfig objects.
         */
        private Builder(Request request) {
            httpUrl = request.httpUrl;
            method = request.method;
            headers = request.headers;
            apiItemConfig = request.apiItemConfig;
            japiGroup = request.japiGroup;
        }

        public Builder httpUrl(HttpUrl httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        /**
         * There is no setter for apiItemConfig, so a request keeps either the default one or the
         * one copied from the request it came from.
         */
        public Builder jApiGroup(JAPIGroup japiGroup) {
            this.japiGroup = japiGroup;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
