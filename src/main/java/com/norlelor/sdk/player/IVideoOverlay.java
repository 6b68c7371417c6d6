/*
 * Created by PlayerSdk.createVideoOverlay for a root view group; it exposes the surface view and
 * can be moved to another parent.
 */
package com.norlelor.sdk.player;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view group that holds the video surface.
 */
public interface IVideoOverlay {
    /**
     * Moves the overlay, with the views beside it, into root.
     */
    void changeParent(ViewGroup root, ScreenMode screenMode);

    View getVideoSurfaceView();
}
