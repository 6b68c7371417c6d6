/*
 * Plays a video ad inside the view's play layout, with all player work done on the main looper
 * through playHandler. restartPlayback posts message 100, which records the request time, starts
 * PlayerInitTask on a Thread8K and, when the status is IDLE, arms a TIME_OUT_DELAY timeout. The
 * task initialises the player provider off the main thread, then posts START_PLAY so createPlayer
 * builds the player with playerListener. Listener callbacks move playStatus, start playback at the
 * start time and report timings. scheduleStop and stopPlayer end playback, and only stopPlayer
 * clears both handler queues; the timeout falls back to image mode if onPrepared never ran.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.Thread8K;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ngiantad.AdDurationInfo;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoPlayer;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.utils.HandlerWrapper;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.EventProperty;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNewGiantAdVideoPresenter extends AdPresenter {
    /**
     * Assigned by the listener callbacks, resumePlayer and stopPlayer; isPlayingOrPrepared treats
     * PREPARED and PLAYING as "busy" so restartPlayback will not start a second prepare cycle.
     */
    public enum PlayStatus {
        IDLE, PREPARED, PLAYING, ERROR, PAUSED, STOPPED
    }

    // 存储的message
    private static final int START_PLAY = 101;
    private static final int STOP = 103;
    private static final int STATUS_CHANGE = 104;
    /**
     * Self-repeating message: each handling posts the next one 1000 ms later, so the view gets the
     * current position about once a second until something removes POS_REPORT messages.
     */
    protected static final int POS_REPORT = 107;

    private static final String HASH_AD_ID = "adId";
    // 播放地址
    protected static final String EXTRA_DATA_KEY = "url";
    private static final String EXTRA_TYPE_KEY = "imax_ad_is_imax";
    private static final String EXTRA_CAN_JUMP = "imax_ad_can_jump";
    private static final String EXTRA_VALUE_DATA_KEY = "startup_ad_json";
    private static final String EXTRA_MUTE = "imax_ad_mute";
    private static final String EXTRA_BG = "imax_ad_bg";
    private static final String EXTRA_IS_SPOT_LIGHT = "ad_is_spotlight";

    /**
     * Milliseconds between startPrepareTimer and the timeout check in timeoutTask.
     */
    private static final int TIME_OUT_DELAY = 3500;

    // 播放器所在的ViewGroup
    ViewGroup playLayout;
    // 播放器
    VideoPlayer player;

    private Context context;
    //播放状态
    private PlayStatus playStatus = PlayStatus.IDLE;

    /**
     * Rebuilt by buildAdParams on every createPlayer and handed to the player bundle under
     * EXTRA_VALUE_DATA_KEY.
     */
    private HashMap<String, Object> adParams = new HashMap<String, Object>();
    /**
     * elapsedRealtime at the start of the prepare cycle; onStarted subtracts it, e.g. request at
     * 10000 ms and start at 11200 ms reports a cost of 1200.
     */
    private long requestTime = 0;
    /**
     * Set only in onPrepared; once true, timeoutTask does nothing when it fires.
     */
    private boolean prepared = false;
    /**
     * Makes AD_EVENT_START go out once per presenter, even if onStarted runs again after a restart
     * or resume.
     */
    private boolean firstPlay = true;


    /**
     * Carries only timeoutTask, kept apart from playHandler so removeMessages calls on playHandler
     * do not cancel the timeout.
     */
    private HandlerWrapper uiHandler = new HandlerWrapper(Looper.getMainLooper());

    public BaseNewGiantAdVideoPresenter(Context context, long duration) {
        super(duration);
        this.context = context;
    }

    //#H-mainThread
    private final Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages 100 and 105 come from restartPlayback and scheduleResume; STATUS_CHANGE has
            // no case of its own and reaches default.
            switch (msg.what) {
                case 100:
                    startPrepareTimer();
                    break;
                case START_PLAY: {
                    createPlayer();
                    break;
                }
                case 105:
                    resumePlayer();
                    break;
                case STOP:
                    stopPlayer();
                    break;
                case POS_REPORT: {
                    // The position is skipped while there is no player or the status is STOPPED,
                    // but the next POS_REPORT is still queued, so the loop keeps running until its
                    // messages are removed.
                    if (player != null && playStatus != PlayStatus.STOPPED) {
                        view.updatePlayPosition(player.getCurrentPosition());
                    }
                    playHandler.sendEmptyMessageDelayed(POS_REPORT, 1000);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void performRestart() {
        LogUtils.i(logTag, "performRestart");
        restartPlayback();
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    /**
     * Shows the cover first so the layout is not blank while the player loads.
     */
    void restartPlayback() {
        view.showCoverImage(getCoverBitmap());
        LogUtils.i(logTag, "isPlay=", isPlayingOrPrepared(), ",!mPlayHandler.hasMessages(STOP)=", !playHandler.hasMessages(STOP));
        // A pending STOP means a stop is under way, so restarting then would bring the player back
        // after it was asked to end.
        if (!isPlayingOrPrepared() && !playHandler.hasMessages(STOP)) {
            // Clears stale work, including a running POS_REPORT loop, before the new cycle starts
            // with message 100.
            playHandler.removeCallbacksAndMessages(null);
            playHandler.sendEmptyMessage(100);
        }
    }

    /**
     * Ignored while a STOP is queued; otherwise drops queued work, posts STATUS_CHANGE at once and
     * STOP 200 ms later, where stopPlayer releases the player.
     */
    @Override
    public void scheduleStop() {
        if (!playHandler.hasMessages(STOP)) {
            playHandler.removeCallbacksAndMessages(null);
            playHandler.sendEmptyMessage(STATUS_CHANGE);
            playHandler.sendEmptyMessageDelayed(STOP, 200);
        } else {
            LogUtils.i(logTag, "handler has stop message,ignore current messsage!");
        }
    }

    /**
     * Runs TIME_OUT_DELAY after startPrepareTimer. If the player never prepared, it sends event
     * 14, reports a timeout, empties and hides the layout, releases the player and tells the view
     * to show the image instead.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!prepared) {
                LogUtils.w(logTag, "play giant ad timeout");
                sendAdEventWithData(14, null);
                if (isSpotlight()) {
                    AdReporter.reportSpotlightPlayFailed("timeout");
                } else {
                    AdReporter.reportPlayFailed("timeout");
                }
                if (playLayout != null) {
                    playLayout.setVisibility(View.GONE);
                    playLayout.removeAllViews();
                }
                if (player != null) {
                    player.release();
                    player = null;
                }
                view.switchToImageMode();
                playHandler.removeMessages(POS_REPORT);
            }
        }
    };

    /**
     * The timeout is armed only in IDLE, so a restart after the status moved to STOPPED or ERROR
     * gets no timeout.
     */
    private void startPrepareTimer() {
        requestTime = SystemClock.elapsedRealtime();
        preloadPlayerInstance();

        if (playStatus == PlayStatus.IDLE) {
            uiHandler.postDelayed(timeoutTask, TIME_OUT_DELAY);
        }
    }

    private void preloadPlayerInstance() {
        new Thread8K(new PlayerInitTask()).start();
    }

    /**
     * Runs on the Thread8K worker: the provider's Java instance is initialised there, then the
     * result goes back through playHandler, either START_PLAY when the view is visible or a
     * cleared queue when it is not.
     */
    private class PlayerInitTask implements Runnable {

        PlayerInitTask() {
        }

        @Override
        public void run() {
            long t = SystemClock.elapsedRealtime();
            GetInterfaceTools.getPlayerProvider().initJavaInstance();
            LogUtils.i(logTag, "onlyJavaInstance cost ", SystemClock.elapsedRealtime() - t);
            if (view.isVisible()) {
                playHandler.sendEmptyMessage(START_PLAY);
            } else {
                playHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Runs on the main thread from START_PLAY. It needs a visible view and a non-null play layout;
     * an invisible view cancels every queued message and the timeout instead.
     */
    private void createPlayer() {
        LogUtils.i(logTag, "create " + view.isVisible());
        if (view.isVisible()) {
            playLayout = view.getPlayLayout();
            if (playLayout != null) {
                LogUtils.i(logTag, "mPlayLayout=", playLayout + ",playUrl=" + getUrl());
                // Emptying the layout first leaves room for only the new player's views.
                playLayout.removeAllViews();
                playLayout.setVisibility(View.VISIBLE);
                buildAdParams();
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoType", SourceType.STARTUP_AD);
                bundle.putSerializable(EXTRA_DATA_KEY, getUrl());
                bundle.putSerializable(EXTRA_VALUE_DATA_KEY, adParams);
                if (isSpotlight()) {
                    bundle.putSerializable(EXTRA_IS_SPOT_LIGHT, true);
                }
                PlayerWindowParams playerParams = new PlayerWindowParams(ScreenMode.WINDOWED);
                playerParams.setSupportsSmallWindow(true);
                // An earlier player is released before the field is overwritten, so at most one
                // player stays attached.
                if (player != null) {
                    player.release();
                }
                player = GetInterfaceTools.getPlayerProvider().newPlayerBuilder().setContext(context).setViewGroup(playLayout).setBundle(bundle).setOnPlayerStateChangedListener(playerListener).setWindowParams(playerParams).setWindowZoomRatio(new WindowZoomRatio(true, 0.72f)).setOnSpecialEventListener(specialEventListener).create();
                player.setPlayOptions(getPlayOptions());
                LogUtils.i(logTag, "create player=", player);
            }
        } else {
            playHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message 105 ends up in resumePlayer on the main thread.
     */
    void scheduleResume() {
        playHandler.sendEmptyMessage(105);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayOptions(getPlayOptions());
        }
    }
    
    /**
     * Makes the player's first child view visible again, then starts the player only if it is not
     * already playing; playStatus becomes PLAYING whenever a player exists.
     */
    private void resumePlayer() {
        if (playLayout != null && playLayout.getChildCount() > 0) {
            LogUtils.i(logTag, "doResume, player status = ", playStatus);
            ViewGroup childView = (ViewGroup) playLayout.getChildAt(0);
            if (childView != null) {
                childView.setVisibility(View.VISIBLE);
            }
        }
        if (player != null) {
            if(!player.isPlaying()){
                if(this instanceof SpotlightPresenter) {
                    // Spotlight presenters first pass the ad id and getDuration scaled by 1000,
                    // e.g. 15 becomes 15000.
                    player.invokeOperation(1, new AdDurationInfo(adData.adId, getDuration() * 1000));
                }
                // 依据startTime，决定播放起始位置
                if (getStartTime() == 0) {
                    player.start();
                } else {
                    player.start(getStartTime());
                }
            }
            playStatus = PlayStatus.PLAYING;
        }
    }

    /**
     * The play-in-home flag is cleared even with no player; the release, layout clearing and
     * handler clearing happen only when a player exists.
     */
    protected void stopPlayer() {
        LogUtils.i(logTag, "stop player.");
        AppRuntimeEnv.get().setIsPlayInHome(false);
        if (player != null) {
            playStatus = PlayStatus.STOPPED;
            player.release();
            if (playLayout != null) {
                playLayout.removeAllViews();
            }
            player = null;
            playHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * With an ad present, the map is replaced by a copy of its creative object, so the puts below
     * do not change that object and override any creative entries under the same keys.
     */
    private void buildAdParams() {
        adParams.clear();
        if (adData.ad != null) {
            adParams = copyMap(adData.ad.getCreativeObject());
        }
        adParams.put(EXTRA_TYPE_KEY, true);
        // Mute is true only when playType is 0, e.g. playType 2 plays with sound.
        adParams.put(EXTRA_MUTE, adData.playType == 0);
        adParams.put(EXTRA_CAN_JUMP, adData.canJump());
        adParams.put("duration", getDuration());
        adParams.put(HASH_AD_ID, adData.adId);
        adParams.put(EXTRA_BG, getBackground());
    }

    /**
     * A null source gives an empty map; otherwise a shallow copy of its entries.
     */
    private HashMap<String, Object> copyMap(Map<String, Object> dist) {
        HashMap<String, Object> result = new HashMap<>();
        if (dist != null) {
            result.putAll(dist);
        }
        return result;
    }

    private OnPlayerStateChangedListener playerListener = new OnPlayerStateChangedListener() {

        @Override
        public void onPrepared() {
            LogUtils.i(logTag, "onPrepared, start time = ", getStartTime(), ",playerStatus = ", playStatus);
            if (player != null) {
                if (!isSpotlight()) {
                    hideCover();
                }
                playStatus = PlayStatus.PREPARED;
                prepared = true;
                if (getStartTime() == 0) {
                    player.start();
                } else {
                    player.start(getStartTime());
                }
                if (!isSpotlight()) {
                    AdReporter.reportPrepared(getPlayUrl(), prepareTime);
                } else {
                    AdReporter.reportSpotlightPrepared(getPlayUrl());
                }
            }
        }

        @Override
        public void onRenderStart() {
            if(isSpotlight()) {
                hideCover();
                playHandler.sendEmptyMessage(POS_REPORT);
            }
        }

        @Override
        public boolean onError(IVideo iVideo, ISdkError iSdkError) {
            LogUtils.i(logTag, "ad play error.");
            playStatus = PlayStatus.ERROR;
            notifyStop(false, 0);
            Map<String, Object> data = new HashMap<>();
            data.put(EventProperty.KEY_CACHE_CREATIVE.value(), canPlayAd() ? "1" : "0");
            data.put(EventProperty.KEY_CACHE_CREATIVE.value(), "0");
            sendAdEventWithData(11, data);

            if (isSpotlight()) {
                AdReporter.reportSpotlightPlayFailed("wrong");
            } else {
                AdReporter.reportPlayFailed("wrong");
            }
            return false;
        }

        @Override
        public void onVideoChanged(IVideo video, boolean b, VideoSource videoSource, VideoSource videoSource1) {

        }

        @Override
        public void onStarted() {
            playStatus = PlayStatus.PLAYING;
            long cost = SystemClock.elapsedRealtime() - requestTime;
            if (!isSpotlight()) {
                AdReporter.reportStarted(getJumpTag(), cost);
            } else {
                AdReporter.reportSpotlightStarted(cost);
            }
            LogUtils.i(logTag, "send to ad sdk first play.");
            if (firstPlay) {
                sendCupidEvent(AdEvent.AD_EVENT_START);
                firstPlay = false;
            }
        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped(boolean isFinished, int reason) {
            LogUtils.i(logTag, "ad play end = ", isFinished, ",", reason);
            playStatus = PlayStatus.STOPPED;
            notifyStop(isFinished, reason);
            if (!isFinished) {
                sendCupidEvent(AdEvent.AD_EVENT_STOP);
            }
        }


        // 不需要实现
        @Override
        public void onScreenModeSwitched(ScreenMode fullScreen) {

        }

        @Override
        public void onVideoSwitched(IVideo windowType) {
        }
    };


    /**
     * "ad_jump" only when the jump model targets VIDEO_PLAY; otherwise an empty tag for
     * reportStarted.
     */
    private String getJumpTag() {
        return adData.jumpModel != null && adData.jumpModel.mJumpType == NewGiantAdContract.JumpType.VIDEO_PLAY ? "ad_jump" : "";
    }

    private boolean isPlayingOrPrepared() {
        return playStatus == PlayStatus.PREPARED || playStatus == PlayStatus.PLAYING;
    }

    private void notifyStop(boolean isFinished, int stopReason) {
        view.onStop(isFinished, stopReason);
    }

    private void hideCover() {
        view.hideCoverImage();
    }

    private com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener specialEventListener = new com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener() {
        @Override
        public void onSpecialEvent(SpecialEventConstants specialEventConstants, Object o) {
            LogUtils.i(logTag, "onAdSpecialEvent event=", specialEventConstants);
        }
    };

    @Override
    public void release() {
        stopPlayer();
    }

    @Override
    protected String getPresenterName() {
        return "BaseNewGiantAdVideoPresenter";
    }
}
