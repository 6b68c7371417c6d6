/*
 * Runs one download on whatever thread calls run and reports to its CallBack in a fixed order.
 * That order is either onExisted then onComplete, or onPrepared, some onProgress calls, one of
 * onCanceled, onError or onSuccess, and onComplete last. run decides the outcome and the number of
 * tries, while download makes one whole try and puts the file in place only after it is complete
 * and, when asked, MD5-checked. cancel only sets a volatile flag that both loops read, so it takes
 * effect between stream reads or between tries.
 */
package com.norlelor.video.plugincenter.download.downloader;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to its save path over HTTP: a file already there with the right MD5 counts as
 * existing; otherwise it is fetched into a ".tmp" file at no more than limitSpeed KB/s, checked
 * against the MD5 when asked, and moved into place. A failed try is repeated up to maxRetryCount
 * times. Each step reaches the CallBack, and onComplete comes last.
 */
class FileDownloadTask implements IDownloadTask {
    private final String httpUrl;
    private final String savePath;
    private final int maxRetryCount;
    private final long limitSpeed;
    private final boolean checkMd5;
    private final String md5;
    private final int connectTimeOut;
    private final int readTimeOut;
    private final CallBack callBack;
    private volatile boolean canceled;

    FileDownloadTask(String httpUrl, String savePath, int maxRetryCount, long limitSpeed, boolean checkMd5,
                     String md5, int connectTimeOut, int readTimeOut, CallBack callBack) {
        this.httpUrl = httpUrl;
        this.savePath = savePath;
        this.maxRetryCount = maxRetryCount;
        this.limitSpeed = limitSpeed;
        this.checkMd5 = checkMd5;
        this.md5 = md5;
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        this.callBack = callBack;
    }

    @Override
    public String getDownloadHttpUrl() {
        return httpUrl;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        File target = new File(savePath);
        // Without an MD5 check, any file already at the save path counts as done and nothing is
        // fetched.
        if (target.exists() && (!checkMd5 || md5.equalsIgnoreCase(FileUtils.md5(target)))) {
            callBack.onExisted(this);
            callBack.onComplete(this);
            return;
        }
        callBack.onPrepared(this);
        DownloadException error = null;
        // Each pass is one whole try, so maxRetryCount bounds the total number of tries. A later
        // success clears an earlier try's error, and only the last try's error is reported.
        for (int i = 0; i < maxRetryCount && !canceled; i++) {
            try {
                download(target);
                error = null;
                break;
            } catch (DownloadException e) {
                error = e;
            }
        }
        if (canceled) {
            callBack.onCanceled(this);
        } else if (error != null) {
            callBack.onError(error.getErrorCode(), this, error);
        } else {
            callBack.onSuccess(this);
        }
        callBack.onComplete(this);
    }

    private void download(File target) throws DownloadException {
        File temp = new File(savePath + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(httpUrl).openConnection();
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(DownloadException.ERROR_HTTP, "http status " + code);
            }
            // getContentLength gives -1 when the server sends no length; progress then reports
            // total as -1 and the chunked flag as true.
            long total = connection.getContentLength();
            temp.getParentFile().mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            long start = System.currentTimeMillis();
            int len;
            while (!canceled && (len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                done += len;
                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                // The rate is the average in KB/s since this try began: 204800 bytes after 1000 ms
                // gives 200.
                callBack.onProgress(this, done, total, done * 1000 / 1024 / elapsed, total < 0);
                // Ahead of the speed limit, wait until the bytes so far are due.
                long ahead = done * 1000 / 1024 / limitSpeed - elapsed;
                // With limitSpeed 100 and 204800 bytes after 1000 ms, those bytes are due at 2000
                // ms, so the loop sleeps 1000 ms.
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException e) {
            throw new DownloadException(DownloadException.ERROR_NETWORK, e.toString());
        } catch (InterruptedException e) {
            // An interrupt is treated as a cancel, so run reports onCanceled rather than an error.
            canceled = true;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A cancelled try leaves the target untouched and does not throw.
        if (canceled) {
            return;
        }
        if (checkMd5 && !md5.equalsIgnoreCase(FileUtils.md5(temp))) {
            temp.delete();
            throw new DownloadException(DownloadException.ERROR_MD5, "md5 mismatch");
        }
        // The old target is removed first, because a rename onto an existing file can fail on some
        // file systems.
        target.delete();
        if (!temp.renameTo(target)) {
            throw new DownloadException(DownloadException.ERROR_FILE, "cannot move to " + savePath);
        }
    }
}
