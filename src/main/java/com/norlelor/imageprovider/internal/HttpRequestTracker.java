/*
 * Singleton map from each HttpGetRequest to its AsyncRequestHandle, with register and unregister
 * synchronized on the tracker.
 */
package com.norlelor.imageprovider.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The image downloads in flight.
 */
public class HttpRequestTracker {
    private static final HttpRequestTracker INSTANCE = new HttpRequestTracker();
    /**
     * HttpGetRequest does not override equals, so requests are keyed by identity, and registering
     * the same request again replaces its handle.
     */
    private final Map<HttpGetRequest, AsyncRequestHandle<?>> mRequests = new HashMap<HttpGetRequest, AsyncRequestHandle<?>>();

    public static HttpRequestTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(HttpGetRequest request, AsyncRequestHandle<?> handle) {
        mRequests.put(request, handle);
    }

    public synchronized void unregister(HttpGetRequest request) {
        mRequests.remove(request);
    }
}
