/*
 * Each send() queues one GET on a shared cached thread pool and returns at once, so the callback
 * runs on a pool thread rather than the caller's. get() opens the connection and applies the
 * timeout to both connect and read. It treats any status from 400 up as a failure and reads the
 * body as UTF-8 text.
 */
package com.norvabex.ads.internal.net;

import com.norlelor.tvapi.utils.StreamUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET to the ad server, run in the background. The callback gets the body under "responseData"
 * with status 0, or status 1 for a timeout and 2 for any other failure.
 */
public class CupidHttpRequest {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_TIMEOUT = 1;
    public static final int STATUS_ERROR = 2;
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Shared by all requests; a cached pool reuses idle threads and starts new ones when all are
     * busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final int timeoutMs;
    private final IHttpCallback callback;

    public CupidHttpRequest(String url, int timeoutMs, IHttpCallback callback) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    public void send() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<String, Object>();
                // Starts as STATUS_ERROR, and data stays empty on any failure, so callers must
                // check the status before reading responseData.
                int status = STATUS_ERROR;
                try {
                    data.put("responseData", get());
                    status = STATUS_SUCCESS;
                } catch (SocketTimeoutException e) {
                    status = STATUS_TIMEOUT;
                } catch (IOException e) {
                    status = STATUS_ERROR;
                }
                // A null callback, as the pingback uses, simply drops the result.
                if (callback != null) {
                    callback.responseCallback(data, status);
                }
            }
        });
    }

    private String get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            int code = connection.getResponseCode();
            // Example: a 404 becomes an IOException and so STATUS_ERROR, while a 200 goes on to
            // read the body.
            if (code >= 400) {
                throw new IOException("http code " + code);
            }
            return StreamUtils.readFully(connection.getInputStream()).toString("UTF-8");
        } finally {
            // Runs after the body is read and on any exception, so the connection is released
            // either way.
            connection.disconnect();
        }
    }

    public interface IHttpCallback {
        void responseCallback(Map<String, Object> data, int statusInfo);
    }
}
