/*
 * Wraps one VOD player inside a FrameLayout for the elder-mode time-sharing card. startPlay builds
 * a Bundle from TimeSharingPlayData, creates a windowed player and optionally asks for fullscreen.
 * This object registers itself as the player's state and release listener. The callbacks update
 * playStatus and screenMode, forward events to TimeSharingContract.PlayerListener, post the album
 * to AlbumDispatcher through GalaTask.run and broadcast screen-mode changes on EventBus. pause,
 * suspendPlayer and wakeupPlayer manage the same player reference, and a resultCode given by
 * setResultCode decides whether wakeup restarts playback from scratch.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ErrorConstants;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.task.GalaTask;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.app.epg.home.eldermode.timesharing.model.TimeSharingPlayData;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.OprLiveScreenMode;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerExtraParams;
import com.norlelor.video.lib.share.sdk.player.OnPlayerReleaseListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerGrayConfig;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.greenrobot.eventbus.EventBus;

public class TimeSharingPlayer implements OnPlayerReleaseListener, OnPlayerStateChangedListener {

    /**
     * This is updated only by the onScreenModeSwitched callback. enterFullScreen, exitFullScreen
     * and startPlay ask the player to switch but do not set it.
     */
    private ScreenMode screenMode = ScreenMode.WINDOWED;
    // 当前播放器播放状态
    private PlayStatus playStatus = PlayStatus.IDLE;
    /**
     * Null before startPlay, after stopPlayer and when creation fails; every public entry point
     * checks it before use.
     */
    private com.norlelor.video.lib.share.sdk.player.VideoPlayer player;
    private FrameLayout container;

    private FrameLayout.LayoutParams layoutParams;
    private final SourceType sourceType = SourceType.VOD;

    private Context context;
    /**
     * True only while the last reported mode is windowed; it decides whether stopPlayer clears the
     * container and whether pause hides it.
     */
    private boolean shouldHidePlayViewWhenStop = true;
    private TimeSharingContract.PlayerListener listener;
    private final String logTag = com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogTagUtils.buildTag(this, "Elder/TimeSharingPlayer");

    /**
     * Sent into the next player's bundle as "outpageresultcode" and checked by wakeupPlayer
     * through needReplayPlayer; it stays 0 until setResultCode is called.
     */
    private int resultCode = 0;

    /**
     * 当前播放器播放状态检测
     */
    private enum PlayStatus {
        IDLE,//空闲状态
        STARTED,//和start接口时的对应值
        PLAYING,//正在播放
        ERROR,//错误状态
        PAUSED,//播放器暂停状态
        STOPPED//stop调用以后的状态
    }

    /**
     * 构造
     *
     * @param playView
     * @param listener
     * @param context
     * @param layoutParams
     */
    public TimeSharingPlayer(FrameLayout playView, TimeSharingContract.PlayerListener listener, Context context, FrameLayout.LayoutParams layoutParams) {

        container = playView;
        this.layoutParams = layoutParams;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onRelease() {
        // Passing true makes stopPlayer clear the container whatever the screen mode, so no stale
        // view is left when the player releases itself.
        stopPlayer(true);
    }


    /**
     * 开始播放
     *
     * @param data
     */
    public void startPlay(TimeSharingPlayData data, ScreenMode screenMode) {

        // The screenMode parameter is separate from the field: it only decides whether fullscreen
        // is requested, and the field changes later, in onScreenModeSwitched.
        if (data == null) {
            // 播放数据为空，不继续播放
            LogUtils.e(logTag, "startPlay: playData is null");
            return;
        } else {
            LogUtils.i(logTag, "startPlay() playData: ", data);

        }
        // The container is made visible before creation, so it stays visible even if createPlayer
        // returns null.
        container.setVisibility(View.VISIBLE);
        player = createPlayer(data);
        if (player == null) {
            LogUtils.e(logTag, "videoPlayer is null");
            return;
        }
        player.setOnReleaseListener(this);
        if (ScreenMode.FULLSCREEN == screenMode) {
            player.changeScreenMode(ScreenMode.FULLSCREEN);
        }

        // 更新播放器状态
        playStatus = PlayStatus.STARTED;

        // Dispatches the requested album at once; the started and switched callbacks dispatch the
        // album actually playing.
        dispatchAlbum(data.getAlbum());

    }

    private com.norlelor.video.lib.share.sdk.player.VideoPlayer createPlayer(TimeSharingPlayData data) {
        com.norlelor.video.lib.share.sdk.player.VideoPlayer createdPlayer = null;
        PlayerExtraParams playerExtra = GetInterfaceTools.getPlayerProvider().getPlayerExtraParams();
        Bundle bundle = generateBundle(data);
        // generateBundle returns null only for null data, so this guard matters only when data is
        // null.
        if (bundle == null) {
            LogUtils.e(logTag, "createPlayer bundle is null");
            return createdPlayer;
        }
        // The player always starts windowed inside the given layout params, and startPlay switches
        // mode afterwards when asked.
        com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams params = new com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams(ScreenMode.WINDOWED, layoutParams);
        params.setSupportWindowMode(true);
        float grayRatio = 0.54F;
        // Registers this object for state callbacks; startPlay adds the release listener after
        // creation.
        createdPlayer = GetInterfaceTools.getPlayerProvider().createBuilder(sourceType).setContext(context).setParentView(container).setBundle(bundle).setOnPlayerStateChangedListener(this).setWindowParams(params).setGrayConfig(new PlayerGrayConfig(true, grayRatio)).setPlayerExtraParams(playerExtra).create();
        return createdPlayer;
    }

    public void stopPlayer(boolean isFullscreen) {
        LogUtils.i(logTag, "stop player shouldHidePlayViewWhenStop = ", shouldHidePlayViewWhenStop);
        // The status becomes STOPPED even when there is no player, so isStarted and isPlaying
        // report false afterwards.
        playStatus = PlayStatus.STOPPED;
        if (player != null) {
            // In windowed mode, or when the caller says it is fullscreen, the player's views are
            // removed before release.
            if (shouldHidePlayViewWhenStop || isFullscreen) {
                container.removeAllViews();
            }
            player.release();
            player = null;
        }
    }

    /**
     * 播放器播放窗口Key事件接口
     *
     * @param event
     * @return
     */
    public boolean onKeyEvent(KeyEvent event) {
        LogUtils.i(logTag, "onKeyEvent() keycode=", event.getKeyCode());

        boolean result = false;
        // Keys reach the player only outside windowed mode; in windowed mode the method returns
        // false so the host can move focus.
        boolean canHandleKeyEvent = player != null && screenMode != ScreenMode.WINDOWED;
        if (canHandleKeyEvent) {
            result = player.handleKeyEvent(event);
            LogUtils.i(logTag, "video player handle key event result ", result);
        }

        return result;
    }

    @Override
    public void onVideoStarted(IVideo iVideo) {
        LogUtils.i(logTag, "onVideoStarted: video=", iVideo);
        playStatus = PlayStatus.PLAYING;
        if (listener != null) {
            listener.onVideoStarted(iVideo);
        }

        dispatchAlbum(iVideo.getAlbum());
    }

    @Override
    public void onVideoSwitched(IVideo iVideo, boolean b, VideoSource videoSource, VideoSource videoSource1) {
        LogUtils.i(logTag, "onVideoSwitched: album=", iVideo.getAlbum(), ", video kind=", iVideo.getKind());
        LogUtils.i(logTag, "onVideoSwitched: video.getAlbum()=", iVideo.getAlbum());
        playStatus = PlayStatus.PLAYING;

        if (listener != null) {
            listener.onVideoSwitched(iVideo);
        }

        dispatchAlbum(iVideo.getAlbum());
    }

    @Override
    public void onPlaybackFinished() {
        LogUtils.i(logTag, "onPlaybackFinished");
        playStatus = PlayStatus.IDLE;
        if (listener != null) {
            listener.onPlaybackFinished();
        }

    }

    @Override
    public boolean onError(IVideo iVideo, ISdkError iSdkError) {
        LogUtils.e(logTag, "onError: video=", iVideo, ", error=", iSdkError);
        // Only the preview-complete special event, and only in fullscreen, first tells the
        // listener to return to windowed mode; every error then sets ERROR and calls onError.
        if (iSdkError.getModule() == ErrorConstants.MODULE_SPECIAL_EVENT && iSdkError.getCode() == ErrorConstants.CUSTOM_ERRORCODE_EVENT_PREVIEW_COMPLETE && screenMode == ScreenMode.FULLSCREEN) {
            if (listener != null) {
                listener.onScreenModeSwitched(ScreenMode.WINDOWED);
            }
        }
        playStatus = PlayStatus.ERROR;
        if (listener != null) {
            listener.onError();
        }
        // Returns false for every error.
        return false;
    }

    @Override
    public void onAdStarted() {
        LogUtils.i(logTag, "onAdStarted");
        // Advertising counts as PLAYING, so isPlaying is true during an ad.
        playStatus = PlayStatus.PLAYING;
        if (listener != null) {
            listener.onAdStarted();
        }

    }

    @Override
    public void onAdEnd(boolean b, int i) {
        // Only logged, so the status set by onAdStarted stays until the next video callback.
        LogUtils.i(logTag, "onAdEnd");
    }

    @Override
    public void onScreenModeSwitched(ScreenMode newscreenmode) {
        LogUtils.i(logTag, "---onScreenModeSwitched() newMode=", newscreenmode);

        // This callback is the only place that changes screenMode, so onKeyEvent and onError see
        // the mode the player reports, not the one requested.
        if (newscreenmode == ScreenMode.WINDOWED) {
            shouldHidePlayViewWhenStop = true;
        } else {
            shouldHidePlayViewWhenStop = false;
        }
        screenMode = newscreenmode;

        if (listener != null) {
            listener.onScreenModeSwitched(screenMode);
        }

        // Other home components learn the new mode from this event, mapped onto OprLiveScreenMode.
        if (ScreenMode.FULLSCREEN == screenMode) {
            EventBus.getDefault().post(new com.norlelor.video.app.epg.home.component.play.ScreenModeChangeEvent(OprLiveScreenMode.FULLSCREEN));
        } else {
            EventBus.getDefault().post(new com.norlelor.video.app.epg.home.component.play.ScreenModeChangeEvent(OprLiveScreenMode.WINDOWED));
        }

    }

    @Override
    public void onPrepared() {
        LogUtils.i(logTag, "onPrepared");
    }

    @Override
    public void onStartRendering() {
        LogUtils.i(logTag, "onStartRending");
        if (listener != null) {
            listener.onStartRendering();
        }
    }

    /**
     * 直接改变Player的情况。。。
     */
    public void enterFullScreen() {
        // Only asks the player to switch; the field changes when onScreenModeSwitched is called
        // back.
        if (player != null) {
            player.changeScreenMode(ScreenMode.FULLSCREEN);
        }
    }

    public void exitFullScreen() {
        if (player != null) {
            player.changeScreenMode(ScreenMode.WINDOWED);
        }
    }

    /**
     * 当前播放对象是否处于正在播放或者已经开始状态
     *
     * @return true：正在播放或者已经开始状态
     */
    public boolean isStartedOrPlaying() {
        LogUtils.d(logTag, "isStartedOrPlaying(), mPlayerStatus = ", playStatus);
        return isStarted() || isPlaying();
    }

    /**
     * 当前播放对象是否已经开始状态
     *
     * @return true：已经开始状态
     */
    public boolean isStarted() {
        LogUtils.d(logTag, "isStarted(), mPlayerStatus = ", playStatus);
        // STARTED also needs a live player, so a status left behind after release does not count.
        return player != null && playStatus == PlayStatus.STARTED;
    }

    /**
     * 当前播放对象是否正在播放状态
     *
     * @return true：正在播放状态
     */
    public boolean isPlaying() {
        LogUtils.d(logTag, "isPlaying(), mPlayerStatus = ", playStatus);
        return player != null && playStatus == PlayStatus.PLAYING;
    }

    public void pause() {
        // The status becomes PAUSED even without a player. The player is released only if the
        // container still has child views, and the container is hidden only in windowed mode; the
        // player field is kept, so wakeupPlayer later works on this same object.
        playStatus = PlayStatus.PAUSED;
        if (player != null && container.getChildCount() > 0) {
            LogUtils.i(logTag, "player paused,player is playing = ", player.isPlaying(), ",shouldHidePlayViewWhenStop = ", shouldHidePlayViewWhenStop);
            if (container != null && shouldHidePlayViewWhenStop) {
                container.setVisibility(View.GONE);
            }
            player.release();
        }
    }

    void resume() {
        // Package-private; it sets STARTED before restarting, so onVideoStarted can move the
        // status to PLAYING again.
        playStatus = PlayStatus.STARTED;
        if (player != null) {
            player.start();
        }
    }

    private Bundle generateBundle(TimeSharingPlayData data) {
        Bundle bundle = null;
        boolean isImmersive = false;

        // A bundle is built even when the album is null; only the album entries are then left out.
        if (data != null) {
            bundle = new Bundle();
            Album album = data.getAlbum();
            if (album != null) {
                // Feature films get only "albumInfo". Any other content type also adds the
                // relation album and sets the skip-ad flag in the feature config below.
                if (ContentType.FEATURE_FILM == album.getContentType()) {
                    bundle.putSerializable("albumInfo", album);
                } else {
                    isImmersive = true;
                    bundle.putSerializable("albumInfo", album);
                    Album fatherAlbum = data.getRelationAlbum();
                    if (fatherAlbum != null) {
                        bundle.putSerializable("detailorigenalalbum", fatherAlbum);
                    } else {
                        LogUtils.e(logTag, "generatorBundle: fatherAlbum is null");
                    }
                }
            } else {
                LogUtils.e(logTag, "album is null");
            }

            bundle.putString("eventId", PingBackUtils.createEventId());
            // For example, a tab named "elder" gives "elder_rec".
            String from = com.norlelor.video.app.epg.home.data.pingback.HomePingbackProvider.getInstance().getTabName() + "_" + "rec";
            bundle.putString("from",from);
            bundle.putBoolean("continue_play_next_video", true);
            bundle.putInt("outpageresultcode", resultCode);

            bundle.putString("buy_source", "");
            bundle.putSerializable("videoType", sourceType);

            bundle.putString("playlocation", "tab_agedplay");
            bundle.putString("tab_source", "tab_长辈");
            bundle.putString("restype", String.valueOf(data.getBiFilterType()));
            LogUtils.i(logTag, "generatorBundle: restype=", data.getBiFilterType(), ", from=", bundle.getString("from"));

            if (listener != null) {
                // The listener is told while the bundle is being built, which is before the player
                // exists.
                listener.onGenerateBundle();
            }

            Bundle playerFeatureConfigBundle = new Bundle();
            playerFeatureConfigBundle.putBoolean("is_elder_mode_window", true);
            playerFeatureConfigBundle.putBoolean("elder_mode_card_skipad", isImmersive);
            bundle.putBundle("player_feature_config", playerFeatureConfigBundle);
        } else {
            LogUtils.e(logTag, "playData is null");
        }

        return bundle;
    }

    private void dispatchAlbum(final Album album) {
        // AlbumDispatcher.dispatch runs inside the Runnable given to GalaTask.run, not directly in
        // the calling method.
        GalaTask.run(new Runnable() {

            @Override
            public void run() {
                AlbumDispatcher.dispatch(album);
            }
        });
    }

    public void suspendPlayer() {
        if (player != null) {
            // Pairs with wakeupPlayer, which checks isSleeping and calls wakeUp.
            this.player.sleep();
        }
    }

    public boolean wakeupPlayer() {
        boolean canWakeup = false;
        if (player == null) {
            LogUtils.e(logTag, "wakeupPlayer, player is released already.");
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "wakeupPlayer, mPlayer.isSleeping()=", isPlayerSleeping(), ", isPaused=", player.isPaused(), ", resultCode=", resultCode);
            }
            // Checks run in priority order: a listed result code resets and restarts, even if the
            // player is sleeping; otherwise a sleeping player is woken, and otherwise a paused one
            // is resumed. In any other state the player is released and false is returned. For
            // example, resultCode 10 leads to reset and start.
            if (needReplayPlayer(resultCode)) {
                player.reset();
                player.start();
                canWakeup = true;
            } else if (isPlayerSleeping()) {
                this.player.wakeUp();
                canWakeup = true;
            } else {
                if (this.player.isPaused()) {
                    this.player.resume();
                    canWakeup = true;
                } else {
                    player.release();
                }
            }
        }
        return canWakeup;
    }

    public boolean isPlayerSleeping() {
        return this.player != null && (this.player.isSleeping());
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 判断是否需要重新播放
     */
    private boolean needReplayPlayer(int resultCode) {
        // The codes 1, 10, 22, 13 and 12 each return true, and every other value, including the
        // default 0, returns false.
        if (resultCode == 1) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "needReplayPlayer:true resultCode == 1");
            }
            return true;
        }
        if (resultCode == 10) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_FAVOURTE_RESULT_CODE");
            }
            return true;
        }
        if (resultCode == 22) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_BITSTREAM_RESULT_SUCCESS_CODE");
            }
            return true;
        }
        if (resultCode == 13) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_SECOND_DAY_GIFT_RESULT_CODE");
            }
            return true;
        }
        if (resultCode == 12) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_SECOND_DAY_GIFT_RESULT_CODE");
            }
            return true;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "needReplayPlayer:false");
        }
        return false;
    }

}
