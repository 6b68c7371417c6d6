/*
 * Turns DownloadItem requests into FileDownloadTask runs on the shared DownloadDispatcher and
 * relays task events back to each request's listener. A ConcurrentHashMap keyed by URL holds the
 * item, task and listener for every active request. Each task callback finds its entry by the
 * task's URL, writes state, sizes or error code into the item and passes the item to the listener.
 * onComplete removes the entry, which ends the request and frees the URL for a new one.
 * deleteDownload either drops a queued task itself or cancels a running one.
 */
package com.norlelor.video.plugincenter.download.downloader;

import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;
import com.norlelor.video.plugincenter.download.downloader.listener.IDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * File Download
 * </p>
 */

public class DownloadManager implements CallBack {
    private static final String TAG = "DownloadManager";

    private DownloadDispatcher dispatcher;

    /**
     * One entry per URL; a second request for the same URL is ignored while the first one is still
     * in the map.
     */
    private Map<String, TaskHolder> taskMap;

    private static class SingleHoler {
        private static final DownloadManager sInstance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return SingleHoler.sInstance;
    }

    private DownloadManager() {
        dispatcher = DownloadDispatcher.getInstance();
        taskMap = new ConcurrentHashMap<String, DownloadManager.TaskHolder>();
    }

    /**
     * 开始下载，只能添加到下载队列中等待下载。 <br />
     */
    public void startDownload(final DownloadItem item, IDownloadListener listener) {
        // Returns quietly on a missing item, URL or save path; the listener receives no callback
        // in that case.
        if (item == null || TextUtils.isEmpty(item.httpUrl) || TextUtils.isEmpty(item.savePath)) {
            PluginDebugLog.runtimeLog(TAG, "item/httpUrl/savePath is empty");
            return;
        }

        // Duplicates are detected by URL alone. The new listener is not registered, so only the
        // first request's listener hears about this download.
        if (taskMap.containsKey(item.httpUrl)) {
            PluginDebugLog.runtimeLog(TAG, "there is aready has task with url " + item.httpUrl);
            return;
        }

        synchronized (this) {

            // Defaults are written into the item before its values are passed to the
            // FileDownloadTask constructor.
            checkDownloadItem(item);

            // The MD5 check flag is true only when the item carries a non-empty MD5.
            FileDownloadTask task =
                    new FileDownloadTask(item.httpUrl, item.savePath, item.maxRetryCount,
                            item.limitSpeed, !TextUtils.isEmpty(item.MD5), item.MD5,
                            item.connectTimeOut, item.readTimeOut, this);

            TaskHolder holder = new TaskHolder();
            holder.downloadItem = item;
            holder.task = task;
            holder.listener = listener;
            // The holder is stored before the task is queued, so callbacks from a task that starts
            // at once can already find it.
            taskMap.put(item.httpUrl, holder);

            dispatcher.addTask(task);
        }
    }

    // 未设置或不合法的参数使用默认值
    private void checkDownloadItem(DownloadItem item) {
        // A speed limit of 8 or less becomes 500, so 0 or 8 gives 500 while 9 is kept. Timeouts at
        // or below zero become 20000, and a retry count at or below zero becomes 3.
        if (item.limitSpeed <= 8) {
            item.limitSpeed = 500;
        }
        if (item.connectTimeOut <= 0) {
            item.connectTimeOut = 20000;
        }
        if (item.readTimeOut <= 0) {
            item.readTimeOut = 20000;
        }
        if (item.maxRetryCount <= 0) {
            item.maxRetryCount = 3;
        }
    }

    /**
     * 删除下载任务 <br />
     */
    public void deleteDownload(DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.httpUrl)) {
            PluginDebugLog.runtimeLog(TAG, "item or httpUrl is empty");
            return;
        }

        synchronized (this) {
            TaskHolder holder = taskMap.get(item.httpUrl);
            if (holder == null) {
                PluginDebugLog.runtimeLog(TAG, "there is no task with url " + item.httpUrl);
                return;
            }

            // 从任务队列中移除成功，已经达到结束任务目的。
            if (dispatcher.removePendingTask(holder.task)) {
                // A task removed from the queue never ran and raises no callbacks, so the manager
                // clears the entry itself and reports onComplete with state 4. PluginDownloader
                // treats that state as a failure.
                PluginDebugLog.runtimeLog(TAG, "remove task, url: " + item.httpUrl);
                taskMap.remove(item.httpUrl);

                holder.downloadItem.downloadState = 4;
                holder.listener.onComplete(holder.downloadItem);

            } else {
                // 通过状态取消线程
                PluginDebugLog.runtimeLog(TAG, "cancell task, url: " + item.httpUrl);
                // The task has already left the queue, so it is told to cancel instead. The map
                // entry is left in place here, and a new request for this URL stays ignored until
                // onComplete removes it.
                holder.task.cancel();
            }
        }

    }

    @Override
    public void onPrepared(IDownloadTask task) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            // Prepared sets state 1, the same state that progress events use.
            holder.downloadItem.downloadState = 1;
            holder.downloadItem.errorCode = 4096;
            holder.listener.onPrepared(holder.downloadItem);
        }
    }

    @Override
    public void onComplete(IDownloadTask task) {
        String url = task.getDownloadHttpUrl();
        // Uses remove rather than get because this is the only callback that clears the entry; any
        // later event for this URL finds no holder.
        TaskHolder holder = taskMap.remove(url);
        if (holder != null && holder.listener != null) {
            // 状态已经在onSuccess等地修改，这里不再需要
            holder.listener.onComplete(holder.downloadItem);
        }
    }

    @Override
    public void onError(int code, IDownloadTask task, DownloadException exp) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            // Error sets state 5 and copies the exception's error code. The entry stays in the map
            // until onComplete.
            holder.downloadItem.downloadState = 5;
            holder.downloadItem.errorCode = exp.getErrorCode();
            holder.listener.onError(code, holder.downloadItem, exp);
        }
    }

    @Override
    public void onCanceled(IDownloadTask task) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            holder.downloadItem.downloadState = 4;
            holder.downloadItem.errorCode = 4101;
            holder.listener.onCanceled(holder.downloadItem);
        }
    }

    @Override
    public void onSuccess(IDownloadTask task) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            holder.downloadItem.downloadState = 3;
            holder.downloadItem.errorCode = 4096;
            holder.listener.onSuccess(holder.downloadItem);
        }
    }

    @Override
    public void onExisted(FileDownloadTask task) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            // State 2 marks a file that already exists, which PluginDownloader counts as a success
            // just like state 3.
            holder.downloadItem.downloadState = 2;
            holder.downloadItem.errorCode = 4096;
            holder.listener.onExisted(holder.downloadItem);
        }

    }

    private static class TaskHolder {
        DownloadItem downloadItem;
        IDownloadTask task;
        IDownloadListener listener;
    }

    @Override
    public void onProgress(IDownloadTask task, long downloadedSize, long totalSzie, long avgRate,
                           boolean isChunkedTransfer) {
        String url = task.getDownloadHttpUrl();
        TaskHolder holder = taskMap.get(url);
        if (holder != null && holder.listener != null) {
            // Each progress event overwrites the rate, total size and downloaded size in the
            // shared item and sets the state back to 1, so the item holds the last report.
            holder.downloadItem.downloadRate = avgRate;
            holder.downloadItem.fileSize = totalSzie;
            holder.downloadItem.downloadedSize = downloadedSize;
            holder.downloadItem.downloadState = 1;
            holder.downloadItem.errorCode = 4096;
            holder.listener.onProgress(holder.downloadItem, downloadedSize, totalSzie, avgRate,
                    isChunkedTransfer);
        }
    }

}
