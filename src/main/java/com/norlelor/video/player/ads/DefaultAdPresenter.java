/*
 * Binds one ad view to the player it plays alongside and the int ad type it presents; the
 * constructor only stores these three values.
 */
package com.norlelor.video.player.ads;

import android.view.View;

import com.norlelor.sdk.player.IMediaPlayer;

/**
 * The presenter of an ad type that plays with the player's video.
 */
public class DefaultAdPresenter implements AdPresenter {
    private final View adView;
    private final IMediaPlayer player;
    private final int adType;

    public DefaultAdPresenter(View adView, IMediaPlayer player, int adType) {
        this.adView = adView;
        this.player = player;
        this.adType = adType;
    }
}
