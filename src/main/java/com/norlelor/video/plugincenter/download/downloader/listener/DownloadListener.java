/*
 * Lets a caller listen through a subclass that overrides only the steps it wants and holds no
 * state. Because every body here is empty, any step that is not overridden is dropped without
 * effect, and that includes onError and onCanceled.
 */
package com.norlelor.video.plugincenter.download.downloader.listener;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;

/**
 * A listener that ignores every step; subclasses override the steps they need.
 */
public abstract class DownloadListener implements IDownloadListener {

    @Override
    public void onPrepared(DownloadItem item) {
    }

    @Override
    public void onComplete(DownloadItem item) {
    }

    @Override
    public void onError(int status, DownloadItem item, DownloadException e) {
    }

    @Override
    public void onCanceled(DownloadItem item) {
    }

    @Override
    public void onSuccess(DownloadItem item) {
    }

    @Override
    public void onExisted(DownloadItem item) {
    }

    @Override
    public void onProgress(DownloadItem item, long downloadedSize, long totalSzie, long avgRate, boolean isChunkedTransfer) {
    }
}
