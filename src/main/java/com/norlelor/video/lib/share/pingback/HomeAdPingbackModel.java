/*
 * Collects three report values through setters and exposes them only through toString.
 */
package com.norlelor.video.lib.share.pingback;

/**
 * How a page opened from a home ad is reported: entry type, source and tab.
 */
public class HomeAdPingbackModel {
    private int h5EnterType;
    private String h5From;
    private String h5TabSrc;

    public void setH5EnterType(int h5EnterType) {
        this.h5EnterType = h5EnterType;
    }

    public void setH5From(String h5From) {
        this.h5From = h5From;
    }

    public void setH5TabSrc(String h5TabSrc) {
        this.h5TabSrc = h5TabSrc;
    }

    /**
     * Unset fields print as their defaults; for example, enterType 2 with only from set to "home"
     * gives HomeAdPingbackModel{enterType=2, from=home, tabSrc=null}.
     */
    @Override
    public String toString() {
        return "HomeAdPingbackModel{enterType=" + h5EnterType + ", from=" + h5From + ", tabSrc=" + h5TabSrc + "}";
    }
}
