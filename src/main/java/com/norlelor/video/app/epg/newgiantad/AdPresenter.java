/*
 * Base presenter for the giant ad. attachView stores the view and the ad data and then registers
 * the presenter with the view, and most contract methods read fields of that data. Lifecycle calls
 * go to subclass hooks: onRestart to performRestart, onResume to scheduleResume and onAdFinished
 * to scheduleStop. Event sends only write log lines tagged with the subclass's name.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.graphics.Bitmap;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norvabex.ads.constants.AdEvent;

import java.util.Map;

/**
 * Presents one giant ad, from its data, on the view it is attached to. Ad events go to the log:
 * the ad service is not part of this build.
 */
public abstract class AdPresenter implements NewGiantAdContract.Presenter {
    protected final String logTag;
    protected NewGiantAdContract.View2 view;
    protected NewGiantAdData adData;
    protected long prepareTime;
    /**
     * How long the ad screen shows, in milliseconds.
     */
    protected final long duration;

    public AdPresenter(long duration) {
        this.duration = duration;
        // getPresenterName runs during this constructor, before the subclass's fields are set, so
        // it must not depend on them.
        this.logTag = "NewGiantAd/" + getPresenterName();
    }

    public void attachView(NewGiantAdContract.View2 view, NewGiantAdData adData) {
        this.view = view;
        this.adData = adData;
        this.prepareTime = adData.prepareTime;
        // Called last, so the presenter already holds the view and the data when the view receives
        // it.
        view.attachPresenter(this);
    }

    protected abstract String getPresenterName();

    protected abstract void performRestart();

    public abstract void scheduleStop();

    abstract void scheduleResume();

    protected Bitmap getCoverBitmap() {
        return adData.coverBitmap;
    }

    protected String getUrl() {
        // Gives the same value as getPlayUrl, which is the data's gTvUrl.
        return getPlayUrl();
    }

    /**
     * The colour shown behind the video.
     */
    protected String getBackground() {
        return "#000000";
    }

    @Override
    public String getAdId() {
        return String.valueOf(adData.adId);
    }

    @Override
    public boolean isVideoAd() {
        return adData.isVideoAd();
    }

    @Override
    public String getAdTitle() {
        return adData.title;
    }

    @Override
    public boolean isNeedAdBadge() {
        return adData.needAdBadge;
    }

    @Override
    public int getStartTime() {
        return adData.startTime;
    }

    @Override
    public int getDuration() {
        return adData.playDuration;
    }

    @Override
    public String getPlayUrl() {
        return adData.gTvUrl;
    }

    @Override
    public void onAdClick() {
        // A click on an ad that can't jump sends nothing.
        if (adData.canJump()) {
            sendCupidEvent(AdEvent.AD_EVENT_CLICK);
        }
    }

    @Override
    public void onAdFinished() {
        scheduleStop();
    }

    @Override
    public boolean isSpotlight() {
        return adData.displayType == NewGiantAdData.DISPLAY_SPOT_LIGHT;
    }

    @Override
    public boolean canPlayAd() {
        // A video ad with a null or empty URL can't play.
        return adData.isVideoAd() && adData.gTvUrl != null && !adData.gTvUrl.isEmpty();
    }

    @Override
    public NewGiantAdContract.JumpType getJumpType() {
        // With no jump model the type is NONE.
        return adData.jumpModel != null ? adData.jumpModel.mJumpType : NewGiantAdContract.JumpType.NONE;
    }

    @Override
    public void onRestart() {
        performRestart();
    }

    @Override
    public void onResume() {
        scheduleResume();
    }

    /**
     * playType 0 plays muted.
     */
    @Override
    public boolean getPlayOptions() {
        // True only for playType 0.
        return adData.playType == 0;
    }

    @Override
    public void sendAdEvent(int event) {
        // The no-data form passes null as the data map, which the log line then prints as null.
        sendAdEventWithData(event, null);
    }

    @Override
    public void sendAdEventWithData(int event, Map<String, Object> data) {
        LogUtils.i(logTag, "ad ", getAdId(), " event ", event, " ", data);
    }

    @Override
    public void sendCupidEvent(AdEvent adEvent) {
        LogUtils.i(logTag, "ad ", getAdId(), " ", adEvent);
    }
}
