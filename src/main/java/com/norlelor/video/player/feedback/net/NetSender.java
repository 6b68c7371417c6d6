/*
 * Sends one feedback report url by HTTP GET and turns the outcome into a listener call. Reports
 * queue on one background thread, so they go out one after another in call order. A failure is
 * wrapped in a small error type whose code is the HTTP status, or -1 for an exception.
 */
package com.norlelor.video.player.feedback.net;

import com.norlelor.sdk.player.FeedBackManager.OnFeedbackFinishedListener;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.tvapi.utils.StreamUtils;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends feedback reports, one at a time on its own thread. The service answers a report with its
 * id; the listener gets that id and the service's address, or the error.
 */
public class NetSender {
    /** The module of errors in sending feedback. */
    public static final int MODULE_FEEDBACK = 301;
    private static final NetSender INSTANCE = new NetSender();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetSender getInstance() {
        return INSTANCE;
    }

    public void send(final String url, final OnFeedbackFinishedListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL target = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Timeouts are in milliseconds; a timeout throws and is reported with code -1.
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        listener.onFailed(new SendError(code, "http " + code));
                        return;
                    }
                    // The whole body, trimmed of surrounding whitespace, is taken as the report
                    // id.
                    String trackerId = StreamUtils.readFully(connection.getInputStream()).toString("UTF-8").trim();
                    connection.disconnect();
                    // The host is resolved again to report the service's numeric address. If that
                    // lookup throws, the catch reports a failure even though the service already
                    // answered 200.
                    listener.onSuccess(trackerId, InetAddress.getByName(target.getHost()).getHostAddress());
                } catch (Exception e) {
                    // Code -1 marks an exception rather than an HTTP status, for example a
                    // malformed url or no network.
                    listener.onFailed(new SendError(-1, String.valueOf(e)));
                }
            }
        });
    }

    /**
     * Immutable error whose unique code joins the module and the code with a dot, so a 404 answer
     * gives "301.404".
     */
    private static class SendError implements ISdkError {
        private final int code;
        private final String message;

        SendError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getModule() {
            return MODULE_FEEDBACK;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getUniqueId() {
            return toUniqueCode();
        }

        @Override
        public String toUniqueCode() {
            return MODULE_FEEDBACK + "." + code;
        }

        @Override
        public String getExtra1() {
            return message;
        }

        @Override
        public String getExtra2() {
            return null;
        }

        @Override
        public String toString() {
            return "SendError{" + toUniqueCode() + ", " + message + "}";
        }
    }
}
