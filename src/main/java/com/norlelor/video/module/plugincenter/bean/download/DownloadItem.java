/*
 * Holds one download's request settings and its progress as a mutable record. The constructors
 * fill the URL, save path and optional limits, the public fields carry size, progress, state and
 * error code, and the getters read them back. Identity rests on the URL alone, so collections
 * treat two items with the same httpUrl as one download.
 */
package com.norlelor.video.module.plugincenter.bean.download;

public class DownloadItem extends BaseEntity<DownloadItem> {
    public String httpUrl;
    public String savePath;

    /**
     * The two-argument constructor keeps this default of 500; the longer constructors replace it
     * with the caller's value.
     */
    public long limitSpeed = 500;   // 限速
    public String MD5;
    public int readTimeOut = 20000;
    public int connectTimeOut = 20000;
    /**
     * No constructor takes a retry count, so this stays 3 unless a caller assigns the field
     * directly.
     */
    public int maxRetryCount = 3;
    public long fileSize;

    public long downloadedSize;   //已下载的总空间
    public long downloadRate;   //下载的瞬时速度

    /**
     * No constructor sets state or error code, so both start at these defaults and change only by
     * direct assignment.
     */
    public int downloadState = 0;
    public int errorCode = 4096;


    /**
     * Keeps every other default: no MD5, a limit of 500, 20000 for both timeouts and 3 retries.
     */
    public DownloadItem(String httpUrl, String savePath) {
        this.httpUrl = httpUrl;
        this.savePath = savePath;
    }

    public DownloadItem(String httpUrl, String savePath, long limitSpeed, String md5) {
        this.httpUrl = httpUrl;
        this.savePath = savePath;
        this.limitSpeed = limitSpeed;
        this.MD5 = md5;
    }

    public DownloadItem(String httpUrl, String savePath, long limitSpeed, String md5, int readTimeOut, int connectTimeOut) {
        this.httpUrl = httpUrl;
        this.savePath = savePath;
        this.limitSpeed = limitSpeed;
        this.MD5 = md5;
        this.readTimeOut = readTimeOut;
        this.connectTimeOut = connectTimeOut;
    }


    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getDownloadRate() {
        return downloadRate;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int hashCode() {
        // Hashes by URL so that items that are equal also hash alike; with a null URL it falls
        // back to the inherited hashCode.
        return httpUrl != null ? httpUrl.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // Equal only when the other object is a DownloadItem, both URLs are non-null and the URLs
        // match; save path, MD5 and progress are ignored, and an item with a null URL compares
        // unequal to every object.
        if (object instanceof DownloadItem) {
            DownloadItem entity = (DownloadItem) object;
            if (httpUrl != null && entity.httpUrl != null) {
                return entity.httpUrl.equals(this.httpUrl);
            }
        }
        return false;
    }


    @Override
    public String toString() {
        return "DownloadItem{" +
                "httpUrl='" + httpUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", limitSpeed=" + limitSpeed +
                ", MD5='" + MD5 + '\'' +
                ", readTimeOut=" + readTimeOut +
                ", connectTimeOut=" + connectTimeOut +
                ", maxRetryCount=" + maxRetryCount +
                ", fileSize=" + fileSize +
                ", downloadedSize=" + downloadedSize +
                ", downloadRate=" + downloadRate +
                ", downloadState=" + downloadState +
                ", errorCode=" + errorCode +
                '}';
    }
}
