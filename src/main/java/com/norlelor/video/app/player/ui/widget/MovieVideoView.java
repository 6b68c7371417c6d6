/*
 * A frame layout for movie playback that records the video ratio its owner sets, stored as given
 * with no range check.
 */
package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a movie plays in. Its video ratio says how the picture is fitted: 1 fills the view.
 */
public class MovieVideoView extends FrameLayout {
    private int videoRatio;

    public MovieVideoView(Context context) {
        super(context);
    }

    public void setVideoRatio(int videoRatio) {
        this.videoRatio = videoRatio;
    }
}
