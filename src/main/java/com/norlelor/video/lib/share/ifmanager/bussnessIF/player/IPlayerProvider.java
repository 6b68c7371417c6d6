/*
 * After the Java side is loaded, a caller takes a builder from newPlayerBuilder or createBuilder
 * and chains setters for the context, the view group, the gray config, the extra params, a bundle,
 * the listeners and the window settings. create then ends the chain with a VideoPlayer. The full
 * play page opens separately, through the page provider.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerGrayConfig;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoPlayer;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

/**
 * The player plugin's entry: it loads the player, builds players and opens the play page.
 */
public interface IPlayerProvider {
    /**
     * Loads the player's Java side; may block, so callers run it off the main thread.
     */
    void initJavaInstance();

    void loadJavaInstance();

    IPlayerBuilder newPlayerBuilder();

    /**
     * A builder of players for videos of this source.
     */
    IPlayerBuilder createBuilder(SourceType sourceType);

    PlayerExtraParams getPlayerExtraParams();

    IPlayerPageProvider getPlayerPageProvider();

    /**
     * Each setter returns the builder so that calls chain; only create yields the player.
     */
    interface IPlayerBuilder {
        IPlayerBuilder setContext(Context context);

        IPlayerBuilder setViewGroup(ViewGroup viewGroup);

        /**
         * The view group the player plays into, as setViewGroup.
         */
        default IPlayerBuilder setParentView(ViewGroup parentView) {
            // Example: setParentView(group) just returns setViewGroup(group), so an implementation
            // need only implement setViewGroup.
            return setViewGroup(parentView);
        }

        IPlayerBuilder setGrayConfig(PlayerGrayConfig grayConfig);

        IPlayerBuilder setPlayerExtraParams(PlayerExtraParams extraParams);

        IPlayerBuilder setBundle(Bundle bundle);

        IPlayerBuilder setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener);

        IPlayerBuilder setWindowParams(PlayerWindowParams params);

        IPlayerBuilder setWindowZoomRatio(WindowZoomRatio ratio);

        IPlayerBuilder setOnSpecialEventListener(OnSpecialEventListener listener);

        VideoPlayer create();
    }

    /**
     * Opens the play page from a BasePlayParamBuilder, apart from the embedded players the builder
     * creates.
     */
    interface IPlayerPageProvider {
        void startPlayer(Context context, BasePlayParamBuilder builder);
    }
}
