/*
 * Gives two views of where a request goes. getFullUrl fills the relative url's %s marks with the
 * url parameters to make a printable url, and getParameters lists the raw pieces for the api item
 * callback. The varargs are copied into a Vector at construction, so later changes to the caller's
 * array do not show.
 */
package com.norlelor.tvapi.http.url;

import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * Where a request goes: the registered base url (host and port), a relative url whose "%s" marks
 * take the url parameters in turn, the request name that its api item is registered under, and
 * the protocol and body.
 */
public final class HttpUrl {
    private static final String NULL_BODY = "null_body";
    private final String requestName;
    private final String protocol;
    private final String baseUrl;
    private final String relativeUrl;
    private final String body;
    private final Vector<String> urlParameters;

    public HttpUrl(String requestName, String protocol, String baseUrl, String relativeUrl, String body,
                   String... urlParameters) {
        this.requestName = requestName;
        this.protocol = protocol;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.body = body;
        this.urlParameters = new Vector<String>(Arrays.asList(urlParameters));
    }

    public String getRequestName() {
        return requestName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    /**
     * The url parameters, then the body ("null_body" for none), the path and the protocol: the
     * layout that the api item callback reads.
     */
    public Vector<String> getParameters() {
        Vector<String> parameters = new Vector<String>(urlParameters);
        // Example: parameters a and b with no body, path /p?x=%s&y=%s and protocol http give [a,
        // b, null_body, /p?x=%s&y=%s, http].
        parameters.add(body == null ? NULL_BODY : body);
        parameters.add(relativeUrl);
        parameters.add(protocol);
        return parameters;
    }

    public String getFullUrl() {
        String path = relativeUrl;
        for (String value : urlParameters) {
            // %s has no special meaning in a regex, so it matches literally, and quoteReplacement
            // keeps a $ or a backslash in a value from being read as a group reference. Parameters
            // beyond the number of marks are ignored, and marks with no parameter stay as %s.
            path = path.replaceFirst("%s", Matcher.quoteReplacement(value));
        }
        return protocol + "://" + baseUrl + path;
    }
}
