package com.norlelor.video.plugincenter.download.downloader;

import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;

/**
 * 下载任务的回调 <br />
 */
interface CallBack {

	/**
	 * 任务已准备好开始下载 <br />
	 */
	void onPrepared(IDownloadTask task);

	/**
	 * 任务下载完毕 <br />
	 */
	void onComplete(IDownloadTask task);

	/**
	 * 任务下载出错 <br />
	 */
	void onError(int code, IDownloadTask task, DownloadException exp);

	/**
	 * 任务被取消 <br />
	 */
	void onCanceled(IDownloadTask task);

	/**
	 * 任务下载成功 <br />
	 */
	void onSuccess(IDownloadTask task);

	/**
	 * 任务文件已存在 <br />
	 */
	void onExisted(FileDownloadTask task);

	/**
	 * Called repeatedly during transfer. DownloadManager copies these values into the DownloadItem
	 * and sets its state to 1.
	 */
	void onProgress(IDownloadTask task, long downloadedSize, long totalSzie, long avgRate, boolean isChunkedTransfer);

}
