/*
 * Each step receives the DownloadItem of the download concerned. onError also gets a status code
 * and the DownloadException, and onProgress gets the downloaded and total sizes, an average rate
 * and whether the transfer is chunked.
 */
package com.norlelor.video.plugincenter.download.downloader.listener;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;

/**
 * Hears a download's steps; the item carries its state and progress.
 */
public interface IDownloadListener {

    void onPrepared(DownloadItem item);

    void onComplete(DownloadItem item);

    void onError(int status, DownloadItem item, DownloadException e);

    void onCanceled(DownloadItem item);

    void onSuccess(DownloadItem item);

    void onExisted(DownloadItem item);

    void onProgress(DownloadItem item, long downloadedSize, long totalSzie, long avgRate, boolean isChunkedTransfer);
}
