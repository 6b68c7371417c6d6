/*
 * Abstract front of the player SDK. initialize takes the application context and a Parameter and
 * reports through OnInitializedListener. The other methods either build objects (players,
 * preloaders, video overlays) or return the SDK's managers and providers. All static access goes
 * through getInstance.
 */
package com.norlelor.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.data.carousel.ICarouselDataProvider;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;

/**
 * Entry of the player SDK. getInstance() gives the SDK's own implementation, UniPlayerSdk.
 */
public abstract class PlayerSdk {
    public static PlayerSdk getInstance() {
        return UniPlayerSdk.getInstance();
    }

    /**
     * Reports how initialize ended: onSuccess, or onFailed with the ISdkError describing the
     * failure.
     */
    public interface OnInitializedListener {
        void onSuccess();

        void onFailed(ISdkError error);
    }

    /**
     * Declares no methods; instances are handed to setOnPluginStateChangedListener.
     */
    public interface OnPluginStateChangedListener {
    }

    /**
     * Declares no methods; instances are handed to setOnQosListener.
     */
    public interface OnQosListener {
    }

    public abstract void initialize(Context appContext, Parameter initParams, OnInitializedListener callback);

    public abstract IMedia correctMedia(IMedia absMedia);

    public abstract IMediaPlayer createPlayer(Parameter playerInitParams);

    public abstract AccountManager getAccountManager();

    public abstract IMediaPreloader createMediaPreloader(String videoName, int videoSize, BitStream stream, boolean preloadDash);

    public abstract IAdCacheManager getAdCacheManager();

    /**
     * Hands a command with its parameters to the SDK; the parameters become part of its settings.
     */
    public abstract void invokeParams(int command, Parameter param);

    public abstract void release();

    public abstract void setOnPluginStateChangedListener(OnPluginStateChangedListener listener);

    public abstract void setOnQosListener(OnQosListener listener);

    public abstract IVideoPreloader getVideoPreloader();

    public abstract void setLogLevel(int level);

    public abstract String getVersion();

    public abstract IMediaProfile getMediaProfile();

    /**
     * The overlay is created against the given root view group; IVideoOverlay.changeParent moves
     * it later.
     */
    public abstract IVideoOverlay createVideoOverlay(ViewGroup root);

    public abstract FeedBackManager getFeedBackManager();

    public abstract DataManager getDataManager();

    public abstract ICarouselDataProvider getCarouselDataProvider();

    public abstract IConfigProvider getConfigProvider();

    public abstract String getBuildJsParams();

    public abstract InteractStoryLineRecorder getInteractStoryLineRecorder();

    /**
     * The player type the SDK picks when none is asked for: 1 the system player, 2 the in-house
     * player.
     */
    public abstract int getDefaultPlayerType();
}
