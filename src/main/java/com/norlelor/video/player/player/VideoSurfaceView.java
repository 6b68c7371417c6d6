/*
 * A SurfaceView whose visibility handling can be switched off on demand.
 */
package com.norlelor.video.player.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the video is drawn on. While it ignores window changes (a move to another parent),
 * its surface is not torn down for the window going out of sight.
 */
public class VideoSurfaceView extends SurfaceView {
    private boolean ignoreWindowChange;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setIgnoreWindowChange(boolean ignore) {
        ignoreWindowChange = ignore;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // While the flag is set, the call never reaches SurfaceView, so the surface stays as it
        // was. Clearing the flag does not replay the changes that were missed.
        if (!ignoreWindowChange) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
