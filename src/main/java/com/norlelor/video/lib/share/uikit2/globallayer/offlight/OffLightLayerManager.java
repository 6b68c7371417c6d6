/*
 * Process-wide single instance that holds at most one layer view.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.view.View;
import android.view.ViewGroup;

/**
 * The off-light layer that dims the home page; hide takes it off the screen.
 */
public class OffLightLayerManager {
    private static final OffLightLayerManager INSTANCE = new OffLightLayerManager();
    private View layerView;

    public static OffLightLayerManager getInstance() {
        return INSTANCE;
    }

    public void hide() {
        // Detaches the view only when its parent is a ViewGroup. The reference is cleared either
        // way, so a second hide does nothing.
        if (layerView != null && layerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) layerView.getParent()).removeView(layerView);
        }
        layerView = null;
    }
}
