/*
 * Plain holder of the promoted app's package name, filled from the parsed JSON; it stays null
 * until set.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

/**
 * A promoted app, as the promotion's JSON gives it.
 */
public class PromotionAppInfo {
    private String appPckName;

    public String getAppPckName() {
        return appPckName;
    }

    public void setAppPckName(String appPckName) {
        this.appPckName = appPckName;
    }
}
