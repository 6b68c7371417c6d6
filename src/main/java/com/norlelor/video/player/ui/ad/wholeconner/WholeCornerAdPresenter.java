/*
 * Ties an ad presenter to the view it works on and to the ad type it was created for; both are
 * fixed at construction.
 */
package com.norlelor.video.player.ui.ad.wholeconner;

import android.view.View;

import com.norlelor.video.player.ads.AdPresenter;

/**
 * The presenter of the whole-corner ad (ad type 9).
 */
public class WholeCornerAdPresenter implements AdPresenter {
    private final View adView;
    private final int adType;

    public WholeCornerAdPresenter(View adView, int adType) {
        this.adView = adView;
        this.adType = adType;
    }
}
