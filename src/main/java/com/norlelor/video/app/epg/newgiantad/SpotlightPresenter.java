/*
 * Gives the spotlight presenter its log name and passes the context and duration up to the video
 * presenter base.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.content.Context;

/**
 * Plays a spotlight video ad, which runs for its whole duration and reports its position.
 */
public class SpotlightPresenter extends BaseNewGiantAdVideoPresenter {
    public SpotlightPresenter(Context context, long duration) {
        super(context, duration);
    }

    @Override
    protected String getPresenterName() {
        return "SpotlightPresenter";
    }
}
