/*
 * Stand-in for the player plugin's provider, whose players decode and render with native device
 * code. Its players play nothing: each puts an empty frame into its view group, reports itself
 * prepared on the next pass of the main loop, counts its position by the clock while started and
 * keeps the options it is given. Started, it reports the video of the album in its bundle, and the
 * end of playback once its clock passes the album's length; the players of createBuilder start by
 * themselves once prepared. A screen mode it is asked for is switched to at once. The play page
 * it is asked to open is only logged.
 */
package com.norlelor.video.app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.provider.video.VideoItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerExtraParams;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerReleaseListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerGrayConfig;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoPlayer;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders from newPlayerBuilder make players that wait to be started, while those from
 * createBuilder start their players once prepared unless a pause came first. Each builder keeps
 * only its context, view group, state listener and bundle; the other setters drop their argument.
 * A player's position is the position saved at its last pause plus the milliseconds of
 * SystemClock.uptimeMillis since its last start. The posted finish runnable, delayed by the
 * album's length minus that saved position, is what ends playback.
 */
public class PlayerProvider implements IPlayerProvider {
    private final PlayerExtraParams extraParams = new PlayerExtraParams();
    private final IPlayerPageProvider pageProvider = new IPlayerPageProvider() {
        @Override
        public void startPlayer(Context context, BasePlayParamBuilder builder) {
            LogUtils.i("PlayerProvider", "startPlayer from ", builder.mFrom);
        }
    };

    @Override
    public void initJavaInstance() {
    }

    @Override
    public void loadJavaInstance() {
    }

    @Override
    public IPlayerBuilder newPlayerBuilder() {
        return new Builder(false);
    }

    @Override
    public IPlayerBuilder createBuilder(SourceType sourceType) {
        return new Builder(true);
    }

    @Override
    public PlayerExtraParams getPlayerExtraParams() {
        return extraParams;
    }

    @Override
    public IPlayerPageProvider getPlayerPageProvider() {
        return pageProvider;
    }

    private static class Builder implements IPlayerBuilder {
        private Context context;
        private ViewGroup viewGroup;
        private OnPlayerStateChangedListener listener;
        private Bundle bundle = new Bundle();
        private final boolean startWhenPrepared;

        Builder(boolean startWhenPrepared) {
            this.startWhenPrepared = startWhenPrepared;
        }

        @Override
        public IPlayerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public IPlayerBuilder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        @Override
        public IPlayerBuilder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        @Override
        public IPlayerBuilder setGrayConfig(PlayerGrayConfig grayConfig) {
            return this;
        }

        @Override
        public IPlayerBuilder setPlayerExtraParams(PlayerExtraParams extraParams) {
            return this;
        }

        @Override
        public IPlayerBuilder setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public IPlayerBuilder setWindowParams(PlayerWindowParams params) {
            return this;
        }

        @Override
        public IPlayerBuilder setWindowZoomRatio(WindowZoomRatio ratio) {
            return this;
        }

        @Override
        public IPlayerBuilder setOnSpecialEventListener(OnSpecialEventListener listener) {
            return this;
        }

        @Override
        public VideoPlayer create() {
            // setContext and setViewGroup must come first, because the player adds its frame to
            // the view group at once, so a null view group throws. A bundle without "albumInfo"
            // gives a player with no video, and so no finish.
            return new StandInPlayer(context, viewGroup, listener, (Album) bundle.getSerializable("albumInfo"), startWhenPrepared);
        }
    }

    private static class StandInPlayer implements VideoPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final FrameLayout frame;
        private final OnPlayerStateChangedListener listener;
        private final Map<Integer, Object> operations = new HashMap<Integer, Object>();
        private final IVideo video;
        private OnPlayerReleaseListener releaseListener;
        private boolean playing;
        private boolean paused;
        private boolean sleeping;
        private boolean rendered;
        private boolean released;
        private boolean mute;
        private int position;
        private long startedAt;
        private final Runnable finish = new Runnable() {
            @Override
            public void run() {
                position = getCurrentPosition();
                playing = false;
                listener.onPlaybackFinished();
            }
        };

        StandInPlayer(Context context, ViewGroup viewGroup, final OnPlayerStateChangedListener listener, final Album album, final boolean startWhenPrepared) {
            this.listener = listener;
            video = album == null ? null : new VideoItem(album);
            frame = new FrameLayout(context);
            viewGroup.addView(frame);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                    // A start and a pause made before this posted pass leave paused set, so that
                    // pause stays in force.
                    if (startWhenPrepared && !paused) {
                        start();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (released || playing) {
                return;
            }
            playing = true;
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            listener.onStarted();
            listener.onAdStarted();
            listener.onVideoStarted(video);
            handler.removeCallbacks(finish);
            if (video != null && video.getPlayLength() > 0) {
                handler.postDelayed(finish, video.getPlayLength() - position);
            }
            if (!rendered) {
                rendered = true;
                listener.onRenderStart();
            }
        }

        @Override
        public void start(int position) {
            startFrom(position);
        }

        @Override
        public void startFrom(int position) {
            playing = false;
            this.position = position;
            start();
        }

        @Override
        public void pause() {
            if (playing) {
                position = getCurrentPosition();
                playing = false;
                handler.removeCallbacks(finish);
                paused = true;
                listener.onPaused();
            }
        }

        @Override
        public void release() {
            pause();
            released = true;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentPosition() {
            return playing ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void setPlayOptions(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void setVisibility(int visibility) {
            frame.setVisibility(visibility);
        }

        @Override
        public void invokeOperation(int operation, Object param) {
            operations.put(operation, param);
        }

        @Override
        public void setOnReleaseListener(OnPlayerReleaseListener listener) {
            releaseListener = listener;
        }

        @Override
        public void changeScreenMode(ScreenMode screenMode) {
            listener.onScreenModeSwitched(screenMode);
        }

        @Override
        public boolean handleKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void resume() {
            start();
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        @Override
        public void sleep() {
            pause();
            sleeping = true;
        }

        @Override
        public void wakeUp() {
            sleeping = false;
            start();
        }

        @Override
        public boolean isSleeping() {
            return sleeping;
        }

        @Override
        public void reset() {
            handler.removeCallbacks(finish);
            playing = false;
            position = 0;
        }

        @Override
        public String toString() {
            return "StandInPlayer{playing=" + playing + ", mute=" + mute + ", position=" + getCurrentPosition() + ", operations=" + operations + "}";
        }
    }
}
