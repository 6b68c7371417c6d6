/*
 * Runs every HTTP GET on one fixed pool shared by all callers of the singleton. execute submits a
 * job that opens the connection, reads the status, reads the whole body and then calls the
 * listener on the pool thread. The returned handle wraps the job's Future.
 */
package com.norlelor.imageprovider.internal;

import com.norlelor.tvapi.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads images over http on its own pool.
 */
public class AsyncHttpManager {
    /**
     * 15 000 ms, applied separately to connecting and to each read, so a slow but steady body can
     * take longer than this in total.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    private static final AsyncHttpManager INSTANCE = new AsyncHttpManager();
    /**
     * At most four downloads run at once; further jobs wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    public static AsyncHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The listener gets the body, or an exception when the download failed or the server answered
     * with an http error.
     */
    public AsyncRequestHandle<ByteArrayOutputStream> execute(final HttpGetRequest request, final HttpCompletionListener listener) {
        Future<?> future = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                HttpResponse2 response = null;
                ByteArrayOutputStream body = null;
                Exception error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // The status is read before the body. For a code of 400 or more the body is
                    // never read, but the response is still passed on with the error: a 404 gives
                    // an error, code 404 and a null body. If opening the connection fails, the
                    // response is null too.
                    response = new HttpResponse2(connection.getResponseCode());
                    request.log("GET " + request.getUrl() + " -> " + response.getCode());
                    if (response.getCode() >= 400) {
                        throw new IOException("http code " + response.getCode() + " for " + request.getUrl());
                    }
                    body = StreamUtils.readFully(connection.getInputStream());
                } catch (Exception e) {
                    error = e;
                } finally {
                    // Disconnecting in finally releases the connection on success and on failure
                    // alike, before the listener runs.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                listener.onCompleted(error, response, body);
            }
        });
        return new AsyncRequestHandle<ByteArrayOutputStream>(future);
    }

    public interface HttpCompletionListener {
        void onCompleted(Exception e, HttpResponse2 practicalResponse, ByteArrayOutputStream outputStream);
    }
}
