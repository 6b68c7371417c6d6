package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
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

    IPlayerPageProvider getPlayerPageProvider();

    interface IPlayerBuilder {
        IPlayerBuilder setContext(Context context);

        IPlayerBuilder setViewGroup(ViewGroup viewGroup);

        IPlayerBuilder setBundle(Bundle bundle);

        IPlayerBuilder setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener);

        IPlayerBuilder setWindowParams(PlayerWindowParams params);

        IPlayerBuilder setWindowZoomRatio(WindowZoomRatio ratio);

        IPlayerBuilder setOnSpecialEventListener(OnSpecialEventListener listener);

        VideoPlayer create();
    }

    interface IPlayerPageProvider {
        void startPlayer(Context context, BasePlayParamBuilder builder);
    }
}
