/*
 * Built by HttpRequest with the last status it saw and by MockPluginFetcher with -1. Both fields
 * are final, and toString shows them together.
 */
package com.norlelor.video.plugincenter.download.network.entity;

/**
 * Why a request failed: the HTTP status, or -1 when none came, and a message.
 */
public class ApiErrorResult {
    public final int code;
    public final String message;

    public ApiErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiErrorResult{code=" + code + ", message=" + message + "}";
    }
}
