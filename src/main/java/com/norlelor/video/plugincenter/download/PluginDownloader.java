/*
 * Runs the download of a single plugin: it builds a DownloadItem whose save path comes from
 * PluginConfig, attaches the item to the plugin instance, marks the instance as downloading and
 * hands the item to DownloadManager with a listener. The listener turns DownloadManager events
 * into pingbacks and into calls on the IDownloadCallback given at construction. Those calls cover
 * start, progress, and, on completion, success or error chosen by the item's download state.
 */
package com.norlelor.video.plugincenter.download;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.plugincenter.download.downloader.DownloadManager;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;
import com.norlelor.video.plugincenter.download.downloader.listener.DownloadListener;
import com.norlelor.video.plugincenter.pingback.PluginPingbackSender;
import com.norlelor.video.plugincenter.util.PluginConfig;

public class PluginDownloader {
	private static final String TAG = "PluginDownloader";

	/**
	 * 采用该callback来确定插件的下载是否成功，并对插件状态进行更改
	 */
	private final IDownloadCallback callback;

	private PluginConfigurationInstance pci;

	public PluginDownloader(PluginConfigurationInstance pc, IDownloadCallback downLoadCallback) {
		this.callback = downLoadCallback;
		this.pci = pc;
	}

	public void downLoad() {
		String saveFilePath = createDownloadPath(pci.packageName, pci.pluginVer);
		PluginDebugLog.downloadLog(TAG, "download init path:" + saveFilePath);
		DownloadItem downloadItem = new DownloadItem(pci.url, saveFilePath, 1000L, pci.md5);
		// The item must be attached before the download starts, because the PluginDownloadHelper
		// callbacks ignore any instance whose downloadItem is null.
		pci.setDownloadItem(downloadItem);
		pci.pluginState.downloading();
		download(downloadItem);
	}

	private void download(DownloadItem item) {
		DownloadManager.getInstance().startDownload(item, new DownloadListener() {
			// Completion is judged by the state DownloadManager wrote: 3 comes from onSuccess and
			// 2 from onExisted. Any other state ends in callback.onError, for example 4, which
			// deleteDownload sets after dropping a queued task.
			@Override
			public void onComplete(DownloadItem item) {
				// 3：下载成功，2：文件已存在
				if (3 == item.getDownloadState()
						|| 2 == item.getDownloadState()) {
					PluginDebugLog.downloadFormatLog(TAG, "Download Success, DownloadItem: %s:", item);
					PluginPingbackSender.downloadSuccess(pci.packageName, pci.pluginVer);
					callback.onSuccess(pci);
				} else {
					PluginDebugLog.downloadFormatLog(TAG, "Download Failed, DownloadItem: %s", item);
					PluginPingbackSender.downloadFailed(pci.packageName, pci.pluginVer, "status is error, status is " + item.getDownloadState());
					callback.onError(pci);
				}
			}

			@Override
			public void onPrepared(DownloadItem item) {
				PluginPingbackSender.downloadStart(pci.packageName, pci.pluginVer);
				callback.onStart(pci);
			}

			@Override
			public void onError(int status, DownloadItem item, DownloadException e) {
				// Logs and sends a failure pingback with the exception text; it does not call the
				// callback.
				super.onError(status, item, e);
				PluginDebugLog.downloadFormatLog(TAG, "onError DownloadItem:%s, exception:%s", item, e);
				PluginPingbackSender.downloadFailed(pci.packageName, pci.pluginVer, e.toString());
			}

			@Override
			public void onProgress(DownloadItem item, long downloadedSize, long totalSzie, long avgRate, boolean isChunkedTransfer) {
				// Every progress event is forwarded, so the callback runs once per event, not once
				// per download.
				callback.onDownloading(pci);
			}
		});
	}

	private String createDownloadPath(String pName, String pVer) {
		return PluginConfig.getFullSavePluginPath(pName, pVer);
	}

}
