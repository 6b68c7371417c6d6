/*
 * Carries a numeric code beside the message so a failure can be reported by kind. FileDownloadTask
 * throws network, HTTP status, MD5 and file-move failures and passes getErrorCode to its
 * callback's onError; toString shows both the code and the message.
 */
package com.norlelor.video.plugincenter.download.downloader.exception;

/**
 * Why a download failed. Codes follow 4096, the code of a download without error; 4101 is a
 * cancelled one.
 */
public class DownloadException extends Exception {
    public static final int ERROR_NETWORK = 4097;
    public static final int ERROR_HTTP = 4098;
    public static final int ERROR_MD5 = 4099;
    public static final int ERROR_FILE = 4100;

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "DownloadException{" + errorCode + ", " + getMessage() + "}";
    }
}
