/*
 * Plays a video ad inside the home screen's giant ad slot, acting as the presenter behind an ad
 * view and an AdPlaybackState. onShow sends a show pingback and posts a start message to a
 * main-thread handler. The start then loads the player on a worker thread and posts back to build
 * a player in the view's play layout. Player callbacks update playStatus, send pingbacks and
 * resume from the position kept in the static CountDownView.mContinueCountDownTime. onHide queues
 * a pause and a delayed stop, and a timeout task tears the player down if preparation takes too
 * long.
 */
package com.norlelor.video.app.epg.uikit.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.epg.giantad.AdClickJumper;
import com.norlelor.video.app.epg.giantad.GiantScreenAdModel;
import com.norlelor.video.app.epg.widget.CountDownView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.Thread8K;
import com.norlelor.video.lib.share.home.pingback.HomePingbackFactory;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.pingback.HomeAdPingbackModel;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoPlayer;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.uikit2.contract.GiantScreenAdContract;
import com.norlelor.video.lib.share.utils.DelayedTaskHandler;
import com.norvabex.ads.constants.AdEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GiantScreenVideoAdItem implements GiantScreenAdContract.Presenter {
    /**
     * Every message runs on the main looper. Several paths call removeCallbacksAndMessages(null),
     * which drops all pending start, show, pause, resume and stop messages together.
     */
    private AdHandler mainHandler = new AdHandler(Looper.getMainLooper());
    /**
     * Holds only playTimeoutTask in this class. It is cleared by the early return in showAdPlayer
     * and by stopPlayer, so the timeout cannot fire after either.
     */
    private DelayedTaskHandler delayedTaskHandler = new DelayedTaskHandler(Looper.getMainLooper());
    /**
     * Set by startAd and read in onPrepared to measure preparation time. It uses elapsedRealtime,
     * so wall-clock changes do not distort the cost.
     */
    private long loadStartTime = 0;
    private AdClickJumper clickJumper = new AdClickJumper();
    /**
     * Read by the timeout task to decide whether to give up. It is assigned only in onPrepared.
     */
    private boolean adPrepared = false;
    /**
     * Rebuilt by fillStartupParams each time a player is created, and handed to the player in the
     * bundle under "startup_ad_json".
     */
    private HashMap<String, Object> startupAdParams = new HashMap<>();
    private Drawable coverDrawable;
    private Context context;
    private GiantScreenAdModel adModel;
    private GiantScreenAdContract.AdView adView;
    private AdPlaybackState adState;
    /**
     * A weak reference to the view's play container, taken in showAdPlayer. playLayout below keeps
     * a strong copy that pause, resume, stop and the timeout use directly.
     */
    private WeakReference<FrameLayout> playLayoutRef;
    private FrameLayout playLayout;

    /**
     * isPlayingOrPrepared treats only PREPARED and PLAYING as active. scheduleStart starts again
     * from any other status.
     */
    public enum PlayStatus {
        IDLE,
        PREPARED,
        PLAYING,
        ERROR,
        PAUSED,
        STOPPED
    }
    // Releases the player if it has not been prepared in time.
    private Runnable playTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!GiantScreenVideoAdItem.this.adPrepared) {
                LogUtils.w("GiantScreenVideoAdItem", "[StartScreenVideoAd-Performance]on ad play time out");
                if (GiantScreenVideoAdItem.this.playLayout != null) {
                    GiantScreenVideoAdItem.this.playLayout.setVisibility(View.GONE);
                    GiantScreenVideoAdItem.this.playLayout.removeAllViews();
                }
                if (GiantScreenVideoAdItem.this.player != null) {
                    GiantScreenVideoAdItem.this.player.release();
                    GiantScreenVideoAdItem.this.player = null;
                }
                GiantScreenVideoAdItem.this.sendTimeoutPingback();
                GiantScreenVideoAdItem.this.adView.setPlayIcon(false);
                // The negative marker makes a later onPrepared clamp the start position to 0, so a
                // retry plays from the beginning.
                CountDownView.mContinueCountDownTime = -1;
                GiantScreenVideoAdItem.this.adState.onPlayTimeout();
            }
        }
    };
    /**
     * The player calls this listener back with state changes. Only prepare, ad start, ad end and
     * error change playStatus or send pingbacks; the other callbacks only log or do nothing.
     */
    private OnPlayerStateChangedListener playerListener = new OnPlayerStateChangedListener() {
        @Override
        public void onPrepared() {
            LogUtils.d("GiantScreenVideoAdItem", "onPrepared, start time = ", Integer.valueOf(CountDownView.mContinueCountDownTime));
            // The null check ignores a prepare that arrives after the timeout or stopPlayer has
            // released the player.
            if (GiantScreenVideoAdItem.this.player != null) {
                GiantScreenVideoAdItem.this.playStatus = PlayStatus.PREPARED;
                GiantScreenVideoAdItem.this.adPrepared = true;
                // A saved position below zero, such as the -1 left by the timeout, becomes 0. A
                // positive value saved by onAdEnd, such as 4200, is passed unchanged to startFrom
                // below.
                if (CountDownView.mContinueCountDownTime < 0) {
                    CountDownView.mContinueCountDownTime = 0;
                }
                // For example, with loadStartTime 1000 and now 2350, a cost of 1350 is reported as
                // "td" in the load-finished pingback.
                long totalCost = SystemClock.elapsedRealtime() - GiantScreenVideoAdItem.this.loadStartTime;
                LogUtils.d("GiantScreenVideoAdItem", "stotalCost = .", Long.valueOf(totalCost));
                GiantScreenVideoAdItem.this.sendPrepareCostPingback(totalCost);
                // isFirstPlay is static on AdPlaybackState. The ad SDK therefore gets
                // AD_EVENT_START once across items, until something else sets the flag back.
                if (AdPlaybackState.isFirstPlay) {
                    LogUtils.d("GiantScreenVideoAdItem", "send to ad sdk first play.");
                    GiantScreenVideoAdItem.this.adState.sendAdEvent(AdEvent.AD_EVENT_START);
                    AdPlaybackState.isFirstPlay = false;
                }
                GiantScreenVideoAdItem.this.player.startFrom(CountDownView.mContinueCountDownTime);
            }
        }

        @Override
        public void onAdStarted() {
            LogUtils.d("GiantScreenVideoAdItem", "ad start.");
            GiantScreenVideoAdItem.this.playStatus = PlayStatus.PLAYING;
            // Clears the cover image and ad icon once the video itself has started.
            GiantScreenVideoAdItem.this.updateAdCover(false);
        }

        @Override
        public void onAdEnd(boolean isCompleted, int curPos) {
            LogUtils.d("GiantScreenVideoAdItem", "ad play end = ", Boolean.valueOf(isCompleted), ",", Integer.valueOf(curPos));
            GiantScreenVideoAdItem.this.playStatus = PlayStatus.STOPPED;
            // A completed run saves curPos as the resume point unless the ad state is already
            // finished. An interrupted run is reported to the ad state instead.
            if (isCompleted) {
                if (!GiantScreenVideoAdItem.this.adState.isFinished()) {
                    CountDownView.mContinueCountDownTime = curPos;
                }
            } else {
                GiantScreenVideoAdItem.this.adState.onPlayNotCompleted();
            }
            LogUtils.d("GiantScreenVideoAdItem", "ad stop and curPos = ", Integer.valueOf(curPos));
        }

        @Override
        public void onPlaybackFinished() {
            LogUtils.d("GiantScreenVideoAdItem", "play back finished.");
        }

        @Override
        public void onPreparing() {
        }

        @Override
        public void onVideoStarted(IVideo video) {
            LogUtils.d("GiantScreenVideoAdItem", "onVideoStarted");
        }

        @Override
        public boolean onError(IVideo video, ISdkError error) {
            LogUtils.d("GiantScreenVideoAdItem", "ad play error.");
            GiantScreenVideoAdItem.this.playStatus = PlayStatus.ERROR;
            GiantScreenVideoAdItem.this.sendErrorPingback();
            return false;
        }

        @Override
        public void onScreenModeSwitched(ScreenMode videoWindow) {
        }

        @Override
        public void onVideoSwitched(IVideo oldVideo, boolean isVideoSwitched, VideoSource saveWatchTime, VideoSource isLiveVideo) {
        }
    };

    // Loads the player off the main thread, then asks the handler to show it.
    private class PreloadPlayerTask implements Runnable {
        public PreloadPlayerTask() {
        }

        @Override
        public void run() {
            long prepareTime = SystemClock.elapsedRealtime();
            // This blocking load runs on the worker thread. The ad state and view are checked
            // afterwards because they may have changed while the load was running.
            GetInterfaceTools.getPlayerProvider().loadJavaInstance();
            LogUtils.d("GiantScreenVideoAdItem", "onlyJavaInstance cost ", Long.valueOf(SystemClock.elapsedRealtime() - prepareTime));
            if (GiantScreenVideoAdItem.this.adState.isAdShowing() && GiantScreenVideoAdItem.this.adView.isAttached() && GiantScreenVideoAdItem.this.adState.isVideoEnabled()) {
                // Posting to mainHandler moves showAdPlayer back onto the main thread.
                GiantScreenVideoAdItem.this.mainHandler.sendEmptyMessageDelayed(102, 0);
            } else {
                // If the ad is no longer showing, attached or video-enabled, pending handler
                // messages are dropped. The timeout task on delayedTaskHandler is left alone.
                GiantScreenVideoAdItem.this.mainHandler.removeCallbacksAndMessages(null);
            }
        }
    }
    private VideoPlayer player;
    private OnSpecialEventListener specialEventListener = new OnSpecialEventListener() {
        @Override
        public void onSpecialEvent(SpecialEventConstants eventType, Object data) {
            LogUtils.d("GiantScreenVideoAdItem", "onAdSpecialEvent event=", eventType);
        }
    };
    private PlayStatus playStatus = PlayStatus.IDLE;

    private class AdHandler extends Handler {
        public AdHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("GiantScreenVideoAdItem", "on recieve message  = ", Integer.valueOf(msg.what));
            // 100 start, 102 show player, 103 stop, 104 pause, 105 resume
            switch (msg.what) {
                case 100:
                    GiantScreenVideoAdItem.this.startAd();
                    return;
                case 102:
                    GiantScreenVideoAdItem.this.showAdPlayer();
                    return;
                case 103:
                    GiantScreenVideoAdItem.this.stopPlayer();
                    return;
                case 104:
                    GiantScreenVideoAdItem.this.pause();
                    return;
                case 105:
                    GiantScreenVideoAdItem.this.resume();
                    return;
                default:
                    return;
            }
        }
    }

/**
 * Only switches the view to the VIDEO layout. No player exists until onShow leads to showAdPlayer.
 */
public GiantScreenVideoAdItem(GiantScreenAdModel adModel, GiantScreenAdContract.AdView view, Context context, AdPlaybackState adState) {
        this.adModel = adModel;
        this.adView = view;
        this.context = context;
        this.adState = adState;
        this.adView.setView(GiantScreenAdContract.GiantScreenAdType.VIDEO);
}
    @Override
    public void onClick(View view) {
        if (this.adModel == null) {
            LogUtils.w("GiantScreenVideoAdItem", "onClick, ad click info is null!");
        } else if (this.adState.canJump()) {
            HomeAdPingbackModel pingbackModel = new HomeAdPingbackModel();
            pingbackModel.setH5EnterType(16);
            pingbackModel.setH5From("ad_jump");
            pingbackModel.setH5TabSrc("tab_" + PingBackUtils.getTabName());
            this.clickJumper.jump(this.context, this.adModel, pingbackModel);
        }
    }

    @Override
    public void showCover(boolean isLoopPlay) {
        updateAdCover(isLoopPlay);
    }

    @Override
    public void onShow() {
        sendShowPingback();
        // The show pingback is sent on every onShow, even when scheduleStart decides not to
        // restart the ad.
        scheduleStart();
    }

    @Override
    public void onHide() {
        // The pause takes effect at once, and the full stop follows 200 later unless onShow
        // cancels it first.
        scheduleStopDelayed(200);
    }

    @Override
    public void setPlayViewHidden(View playView, boolean isHidden) {
        // This does nothing without a player. The boolean is forwarded as the argument of player
        // operation 2.
        if (this.player != null) {
            if (isHidden) {
                this.player.invokeOperation(2, Boolean.valueOf(true));
            } else {
                this.player.invokeOperation(2, Boolean.valueOf(false));
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        sendClickPingback(event);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void showAlternateTips() {
        if (this.player != null) {
            LogUtils.d("GiantScreenVideoAdItem", "shake video alternate Tips");
            // Forwarded to the player only when one exists, so it is a no-op before showAdPlayer
            // or after a stop or timeout.
            this.player.invokeOperation(3, null);
        }
    }

    /**
     * Makes a shallow copy, or an empty map for null. This lets fillStartupParams add keys without
     * touching the map returned by getCreativeObject.
     */
    private HashMap<String, Object> copyParams(Map<String, Object> d) {
        HashMap<String, Object> temp = new HashMap<>();
        if (d != null) {
            temp.putAll(d);
        }
        return temp;
    }

    private void scheduleStart() {
        // It restarts when nothing is active, or when a stop is still pending. For example, a hide
        // followed by a show within 200 finds message 103 queued; it clears it and sends 100, so
        // the player is rebuilt instead of stopped.
        if (!isPlayingOrPrepared() || this.mainHandler.hasMessages(103)) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler.sendEmptyMessage(100);
        }
    }

    private void startAd() {
        this.loadStartTime = SystemClock.elapsedRealtime();
        preloadPlayer();
        // The timeout is armed only while the status is still IDLE. Any status a player callback
        // has set, including STOPPED, skips it.
        if (this.playStatus == PlayStatus.IDLE) {
            this.delayedTaskHandler.postDelayed(this.playTimeoutTask, 3500);
        }
    }

    private void preloadPlayer() {
        new Thread8K(new PreloadPlayerTask()).start();
    }

    private void showAdPlayer() {
        LogUtils.d("GiantScreenVideoAdItem", "play isPaused: " + this.adState.isPaused() + " isStoped: " + this.adState.isStopped());
        // If the ad was paused, stopped or finished while the player was loading, pending messages
        // and the timeout are dropped and no player is built.
        if (this.adState.isPaused() || this.adState.isStopped() || this.adState.isFinished()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.delayedTaskHandler.removeCallbacksAndMessages(null);
            return;
        }
        this.playLayoutRef = new WeakReference<>(this.adView.getPlayView());
        this.playLayout = getPlayLayout();
        if (this.playLayout != null) {
            LogUtils.d("GiantScreenVideoAdItem", "mPlayLayout@", this.playLayout);
            // Any earlier player is released and the container emptied first, so only the new
            // player's views are in the layout.
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            this.playLayout.removeAllViews();
            this.playLayout.setVisibility(View.VISIBLE);
            // Must run before the bundle is filled, because the bundle stores
            // this.startupAdParams, which this call may replace with a new map.
            fillStartupParams();
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoType", SourceType.STARTUP_AD);
            bundle.putSerializable("url", this.adState.getVideoUrl());
            bundle.putSerializable("startup_ad_json", this.startupAdParams);
            PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.WINDOWED);
            windowParams.setWindowModeEnabled(true);
            // The player is built in windowed mode inside the play layout and reports to
            // playerListener and specialEventListener.
            this.player = GetInterfaceTools.getPlayerProvider().newPlayerBuilder().setContext(this.context).setViewGroup(this.playLayout).setBundle(bundle).setOnPlayerStateChangedListener(this.playerListener).setWindowParams(windowParams).setWindowZoomRatio(new WindowZoomRatio(true, 0.72f)).setOnSpecialEventListener(this.specialEventListener).create();
            // Mute is read from the ad state when the player is created. A later change to the
            // state does not reach this player.
            this.player.setMute(this.adState.isMute());
        }
    }

    private void fillStartupParams() {
        this.startupAdParams.clear();
        if (this.adModel.ad != null) {
            // When an ad is present, the cleared map is replaced by a copy of its creative values.
            // The keys put below override any creative key with the same name.
            this.startupAdParams = copyParams(this.adModel.ad.getCreativeObject());
        }
        this.startupAdParams.put("imax_ad_is_imax", Boolean.valueOf(true));
        this.startupAdParams.put("imax_ad_mute", Boolean.valueOf(this.adState.isMute()));
        this.startupAdParams.put("imax_ad_can_jump", Boolean.valueOf(this.adState.canJump()));
        // Gives the player the ad state's show duration as "duration", alongside the ad id and
        // background color from the model and view.
        this.startupAdParams.put("duration", Long.valueOf(this.adState.getShowDuration()));
        this.startupAdParams.put("adId", this.adModel.adId);
        this.startupAdParams.put("imax_ad_bg", this.adView.getBgColor());
        this.startupAdParams.put("imax_ad_is_show_tip", Boolean.valueOf(true));
        LogUtils.d("GiantScreenVideoAdItem", "getShowDuration = ", Long.valueOf(this.adState.getShowDuration()), ",", this.adView.getBgColor());
    }

    private FrameLayout getPlayLayout() {
        if (this.playLayoutRef != null) {
            return this.playLayoutRef.get();
        }
        return null;
    }

    private void resume() {
        doResume();
    }

    private void doResume() {
        // Needs a player whose container has at least one child. It makes the first child visible
        // again, since doPause hid the player.
        if (this.player != null && this.playLayout.getChildCount() > 0) {
            LogUtils.d("GiantScreenVideoAdItem", "doResume, player status = ", this.playStatus);
            ViewGroup adPreFrame = (ViewGroup) this.playLayout.getChildAt(0);
            if (adPreFrame != null) {
                adPreFrame.setVisibility(View.VISIBLE);
            }
            // Calls start only when the player is not already playing, then records PLAYING either
            // way.
            if (!this.player.isPlaying()) {
                this.player.start();
            }
            this.playStatus = PlayStatus.PLAYING;
        }
    }

    private void pause() {
        doPause();
    }

    private void doPause() {
        // The same guard as doResume. It hides the player before pausing and records PAUSED even
        // if the player was not playing.
        if (this.player != null && this.playLayout.getChildCount() > 0) {
            LogUtils.d("GiantScreenVideoAdItem", "doPause, player is playing = ", Boolean.valueOf(this.player.isPlaying()));
            this.player.setVisibility(View.GONE);
            if (this.player.isPlaying()) {
                this.player.pause();
            }
            this.playStatus = PlayStatus.PAUSED;
            LogUtils.d("GiantScreenVideoAdItem", "current position = ", Integer.valueOf(this.player.getCurrentPosition()));
        }
    }

    private void updateAdCover(boolean playStart) {
        // true shows the state's cover and lets the state decide on the ad icon. false clears
        // both, which is how onAdStarted reveals the video.
        if (playStart) {
            this.coverDrawable = this.adState.getCoverDrawable();
            setCoverImage(this.coverDrawable);
            this.adView.showOrHideAdIcon(this.adState.isShowAdIcon());
            return;
        }
        setCoverImage(null);
        this.adView.showOrHideAdIcon(false);
    }

    private void setCoverImage(Drawable coverImage) {
        this.adView.setCoverImage(coverImage);
    }

    private void scheduleStopDelayed(int time) {
        // A pending stop is left as it is, so repeated hides do not keep pushing the stop later.
        // Otherwise the queue is cleared, a pause is sent now and the stop is sent after time.
        if (this.mainHandler.hasMessages(103)) {
            LogUtils.d("GiantScreenVideoAdItem", "handler has stop message,ignore current messsage!");
            return;
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.sendEmptyMessage(104);
        this.mainHandler.sendEmptyMessageDelayed(103, time);
    }

    private void stopPlayer() {
        LogUtils.d("GiantScreenVideoAdItem", "stop player.");
        // The play-in-home flag is cleared even when there is no player to release.
        AppRuntimeEnv.get().setIsPlayInHome(false);
        if (this.player != null) {
            this.playStatus = PlayStatus.STOPPED;
            this.player.release();
            // The container is emptied only when the ad has finished. Otherwise its views stay
            // until the next showAdPlayer clears them.
            if (this.adState.isFinished()) {
                this.playLayout.removeAllViews();
            }
            this.player = null;
            // Clearing both handlers removes any queued resume or start and the timeout, so a
            // released player is not touched again.
            this.mainHandler.removeCallbacksAndMessages(null);
            this.delayedTaskHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean isPlayingOrPrepared() {
        if (this.playStatus == PlayStatus.PREPARED || this.playStatus == PlayStatus.PLAYING) {
            return true;
        }
        return false;
    }

    private void sendErrorPingback() {
        LogUtils.d("GiantScreenVideoAdItem", "send error pingback.");
        HomePingbackFactory.instance().createPingback(HomePingbackType.CommonPingback.DATA_ERROR_PINGBACK).addItem("ec", "ad_imax_vid").addItem("pfec", "wrong").addItem("t", "0").setOthersNull().post();
    }

    private void sendTimeoutPingback() {
        LogUtils.d("GiantScreenVideoAdItem", "send player timeout pingback.");
        HomePingbackFactory.instance().createPingback(HomePingbackType.CommonPingback.DATA_ERROR_PINGBACK).addItem("ec", "ad_imax_vid").addItem("pfec", "timeout").addItem("t", "0").setOthersNull().post();
    }

    private void sendPrepareCostPingback(long totalCost) {
        LogUtils.d("GiantScreenVideoAdItem", "send prepare cost pingback.");
        HomePingbackFactory.instance().createPingback(HomePingbackType.CommonPingback.LOAD_FINISHED_PINGBACK).addItem("td", String.valueOf(totalCost)).addItem("ldtype", "ad_imax_vid_content").addItem("t", "11").addItem("ct", "160602_load").setOthersNull().post();
    }

    private String getClickBlockType() {
        String blockType;
        // An ad that cannot jump always reports "ad_imax_vid". A jumping ad reports its click
        // type, with "NA" for any type not listed.
        if (!this.adState.canJump()) {
            blockType = "ad_imax_vid";
        } else {
            switch (this.adState.getClickType()) {
                case DEFAULT:
                    blockType = "ad_jump_defalt";
                    break;
                case H5:
                    blockType = "ad_imax_vid_jump_h5";
                    break;
                case IMAGE:
                    blockType = "ad_imax_vid_jump_pic";
                    break;
                default:
                    blockType = "NA";
                    LogUtils.d("GiantScreenVideoAdItem", "unsupported click type");
                    break;
            }
        }
        return blockType;
    }

    private void sendShowPingback() {
        LogUtils.d("GiantScreenVideoAdItem", "send video ad show pingback.");
        // "td" carries the model's prepareTime, not the cost measured in onPrepared.
        HomePingbackFactory.instance().createPingback(HomePingbackType.ShowPingback.IMAX_AD_PAGE_SHOW_PINGBACK).addItem("qtcurl", "ad_imax").addItem("block", getClickBlockType()).addItem("isact", "NA").addItem("td", String.valueOf(this.adModel.prepareTime)).setOthersNull().post();
    }

    private void sendClickPingback(KeyEvent event) {
        LogUtils.d("GiantScreenVideoAdItem", "send video ad click pingback.");
        // Any other key sends no click pingback.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            String rseat = "";
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                rseat = "down";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                rseat = "right";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                rseat = "back";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                rseat = "left";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                rseat = "up";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                rseat = "ok";
            }
            // isact is "1" when the ad can jump and "0" otherwise, matching the block type chosen
            // by getClickBlockType.
            HomePingbackFactory.instance().createPingback(HomePingbackType.ClickPingback.IMAX_AD_PAGE_CLICK_PINGBACK).addItem("rpage", "ad_imax").addItem("block", getClickBlockType()).addItem("rt", "i").addItem("isact", this.adState.canJump() ? "1" : "0").addItem("td", String.valueOf(this.adModel.prepareTime)).addItem("rseat", rseat).setOthersNull().post();
        }
    }
}
