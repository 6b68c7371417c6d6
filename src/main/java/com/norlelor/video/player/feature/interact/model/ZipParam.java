/*
 * Immutable once built; the downloader reads the url both to fetch the zip and to name the saved
 * file.
 */
package com.norlelor.video.player.feature.interact.model;

/**
 * A script zip to download: its url, the script version and the zip's md5 ("" when not known).
 */
public class ZipParam {
    private final String url;
    private final String version;
    private final String md5;

    public ZipParam(String url, String version, String md5) {
        this.url = url;
        this.version = version;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }
}
