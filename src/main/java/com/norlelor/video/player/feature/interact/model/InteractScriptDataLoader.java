/*
 * Fetches a script zip over HTTP and writes it to the app's private files, under a directory for
 * interactive scripts. The work runs inside a task handed to ThreadUtils.execute, and results come
 * only through the callback from within that task.
 */
package com.norlelor.video.player.feature.interact.model;

import android.content.Context;

import com.norlelor.tvapi.utils.StreamUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads script zips.
 */
public class InteractScriptDataLoader {
    public static String getFileSavePath(Context context) {
        // Ends in a slash, so a file name can be appended directly.
        return context.getFilesDir().getAbsolutePath() + "/interact/";
    }

    /**
     * Saves the zip under path, named after its url, in the background, then hands its full path
     * to the callback; any failure goes to the callback too.
     */
    public static void downloadZip(Context context, final ZipParam param, final String path,
            final DownloadCallbackImpl callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(param.getUrl()).openConnection();
                    // Both timeouts are in milliseconds, 15 seconds each; a timeout throws and
                    // reaches onDownloadFailed through the catch.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    // Any status other than 200 is a failure reported as "http " plus the code,
                    // for example "http 404".
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        callback.onDownloadFailed("http " + code);
                        return;
                    }
                    new File(path).mkdirs();
                    // An existing file of the same name is overwritten.
                    File zip = new File(path, InteractFileUtils.generateFileName(param.getUrl()));
                    OutputStream out = new FileOutputStream(zip);
                    try {
                        out.write(StreamUtils.readFully(connection.getInputStream()).toByteArray());
                    } finally {
                        out.close();
                        connection.disconnect();
                    }
                    // Success is reported only after the stream is closed, so the path handed on
                    // points at a complete file.
                    callback.onDownloadSuccess(zip.getAbsolutePath());
                } catch (Exception e) {
                    callback.onDownloadFailed(String.valueOf(e));
                }
            }
        });
    }
}
