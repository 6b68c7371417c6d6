/*
 * FileDownloadTask implements it; there, cancel only sets a flag that the running download checks.
 */
package com.norlelor.video.plugincenter.download.downloader;

/**
 * A download that a pool thread runs; it is known by its URL.
 */
public interface IDownloadTask extends Runnable {

    String getDownloadHttpUrl();

    void cancel();
}
