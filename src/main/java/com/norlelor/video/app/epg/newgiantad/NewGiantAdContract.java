/*
 * Declares how the ad screen's view and presenter talk: the presenter drives the screen through
 * View2, and the view asks the presenter for ad details and reports clicks, lifecycle and events
 * through Presenter. JumpType sorts the ad's click target.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.sdk.player.VideoPlayer;
import com.norvabex.ads.constants.AdEvent;

import java.util.Map;

public class NewGiantAdContract {

    /**
     * NONE makes NewGiantAdData.canJump false; VIDEO_PLAY gives the "ad_jump" tag in started
     * reports.
     */
    public enum JumpType {
        NONE,
        DEFAULT,
        IMAGE,
        H5,
        VIDEO_PLAY, // 视频播放
        PLAY_LIST, // 播放列表
        CAROUSEL; // 轮播图
    }

    public interface View2 {
        void attachPresenter(Presenter presenter);

        void attachPlayer(VideoPlayer player);

        ViewGroup getPlayLayout();

        void switchToImageMode();

        void showCoverImage(Bitmap cover);

        void hideCoverImage();

        void startCountDown();

        void stopCountDown();

        void onStop(boolean isFinished, int stopReason);

        /**
         * The video presenter calls this about once a second with the player's current position.
         */
        void updatePlayPosition(long position);

        /**
         * The video presenter checks this before building a player and drops queued work when it
         * is false.
         */
        boolean isVisible();

        void onStart();

        Context provideContext();

    }

    public interface Presenter {

        String getAdId();

        boolean isVideoAd();

        String getAdTitle();

        boolean isNeedAdBadge();

        int getStartTime();

        int getDuration();

        String getPlayUrl();

        void onAdClick();

        void onAdFinished();

        boolean isSpotlight();

        boolean canPlayAd();

        JumpType getJumpType();

        void onRestart();

        void onResume();

        boolean getPlayOptions();

        void release();

        void sendAdEvent(int event);

        void sendAdEventWithData(int event, Map<String, Object> data);

        void sendCupidEvent(AdEvent adEvent);
    }
    
}
