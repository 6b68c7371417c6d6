/*
 * Implements both fetches with one generic routine: build the URL from the base, the path and the
 * URL-encoded id, read the body on a ThreadUtils worker, parse it with fastjson and post the
 * outcome to the main thread. The two fetches differ only in their parser, one album or an array
 * of them. The base URL is static and volatile, so setBaseUrl changes it for every instance, and
 * the next fetch on any worker sees the new value.
 */
package com.norlelor.video.app.player.data.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.utils.StreamUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches video data from the TV API's video service: GET {base}/video/{tvId} answers one album,
 * GET {base}/episodes/{albumId} an array of them, as JSON.
 */
public class VideoDataManager implements VideoDataFetcher {
    private static volatile String sBaseUrl = "http://vrs.norlelor.com";
    /**
     * Bound to the main looper, so every callback runs on the UI thread as VideoDataFetcher
     * promises.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Neither argument is kept; fetching needs nothing but the static base URL.
     */
    public VideoDataManager(Context context, PlayerEnvironment environment) {
    }

    /**
     * Where the video service is.
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    @Override
    public void fetchVideoInfo(final String tvId, final Callback<Album> callback) {
        fetch("/video/", tvId, new Parser<Album>() {
            @Override
            public Album parse(String json) {
                return JSON.parseObject(json, Album.class);
            }
        }, callback);
    }

    @Override
    public void fetchEpisodes(String albumId, Callback<List<Album>> callback) {
        fetch("/episodes/", albumId, new Parser<List<Album>>() {
            @Override
            public List<Album> parse(String json) {
                return JSON.parseArray(json, Album.class);
            }
        }, callback);
    }

    private interface Parser<T> {
        T parse(String json);
    }

    private <T> void fetch(final String path, final String id, final Parser<T> parser, final Callback<T> callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(sBaseUrl + path
                            + URLEncoder.encode(String.valueOf(id), "UTF-8")).openConnection();
                    int code = connection.getResponseCode();
                    // Only status 200 is parsed; any other status becomes a failure message such
                    // as "http 404".
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = parser.parse(StreamUtils.readFully(connection.getInputStream()).toString("UTF-8"));
                    } else {
                        error = "http " + code;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Network, read and parse exceptions all end here and become failure messages.
                    error = String.valueOf(e);
                }
                final T value = result;
                // A parse that yields null with no error is still a failure, reported as empty
                // answer, so onSuccess only ever gets a non-null value.
                final String message = result == null && error == null ? "empty answer" : error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onSuccess(value);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }
}
