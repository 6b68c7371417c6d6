/*
 * Gives subclasses one way to call the server. The constructor fills heads and params, the
 * subclass names the URL, method and parser, and async does the rest on a pool thread. execute
 * builds and sends the request and returns the body text, parseResult turns that text into T, and
 * the callback runs on the same pool thread. statusCode is kept in a field so that a failure can
 * carry the last HTTP status seen.
 */
package com.norlelor.video.plugincenter.download.network.api;

import android.text.TextUtils;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.tvapi.utils.StreamUtils;
import com.norlelor.video.plugincenter.download.network.entity.ApiErrorResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the plugin-center server, sent on a pool thread. GET sends the parameters in the
 * query, other methods as a form body. An answer that parses to a result reaches onSuccess; an
 * HTTP error, a network error or an answer that parses to null reaches onFail.
 */
public abstract class HttpRequest<T> {
    /**
     * System property with the server's base URL, such as "http://127.0.0.1:8080"; when set, it
     * takes the place of the scheme, host and port of every request URL.
     */
    public static final String BASE_URL_SETTING = "plugincenter.base.url";
    /**
     * A cached pool starts a new thread when none is idle, so requests run side by side and never
     * on the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Map<String, String> heads = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Stays -1 when the connection fails before any status arrives.
     */
    private int statusCode = -1;

    protected void addHead(String name, String value) {
        heads.put(name, value);
    }

    /**
     * A second value for the same name replaces the first, and names keep the order in which they
     * were first added.
     */
    protected void addParam(String name, String value) {
        params.put(name, value);
    }

    protected abstract T parseResult(String s);

    protected abstract String getUrl();

    protected abstract String getMethod();

    public void async(final ApiCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiErrorResult error;
                try {
                    // parseResult runs on the pool thread, after the body has been fully read.
                    T result = parseResult(execute());
                    if (result != null) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        return;
                    }
                    error = new ApiErrorResult(statusCode, "no result in the answer");
                } catch (IOException e) {
                    error = new ApiErrorResult(statusCode, e.toString());
                }
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    private String execute() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Params uuid "a b" and t "5" become "uuid=a+b&t=5"; a null value is sent as an empty
            // one.
            query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        boolean get = "GET".equals(getMethod());
        // Only GET puts the query on the URL, and only when there are params.
        String url = resolve(getUrl()) + (get && query.length() > 0 ? "?" + query : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        try {
            connection.setRequestMethod(getMethod());
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            for (Map.Entry<String, String> head : heads.entrySet()) {
                // Headers with a null value are skipped rather than sent.
                if (head.getValue() != null) {
                    connection.setRequestProperty(head.getKey(), head.getValue());
                }
            }
            // Any other method sends the same encoded text as a form body, even when it is empty.
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            statusCode = connection.getResponseCode();
            // A status of 400 or above becomes an IOException, which async reports through onFail
            // with this status.
            if (statusCode >= 400) {
                throw new IOException("http status " + statusCode + " from " + url);
            }
            in = connection.getInputStream();
            return StreamUtils.readFully(in).toString("UTF-8");
        } finally {
            FileUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    private static String resolve(String url) {
        String base = System.getProperty(BASE_URL_SETTING);
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }
}
