/*
 * Wraps a LinkedHashMap so headers come back in the order they were first put. Putting an existing
 * name again replaces its value but keeps its place.
 */
package com.norlelor.tvapi.http.headers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers in the order they were put.
 */
public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    public String get(String name) {
        return headers.get(name);
    }

    /**
     * Returns the live map, not a copy, so a change made through it shows in this object.
     */
    public Map<String, String> getHeadersMap() {
        return headers;
    }
}
