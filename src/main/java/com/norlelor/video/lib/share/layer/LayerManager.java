/*
 * One shared instance; onLayerFinished logs the layer's name and posts that name string itself on
 * the default EventBus2.
 */
package com.norlelor.video.lib.share.layer;

import com.norlelor.video.lib.framework.core.bus.EventBus2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Orders the layers of the home page (guides, dialogs). A layer that ends reports it here, and the
 * end is posted on EventBus2 under the layer's name, so whatever waits for that layer can go on.
 */
public class LayerManager {
    private static final LayerManager INSTANCE = new LayerManager();

    public static LayerManager getInstance() {
        return INSTANCE;
    }

    public void onLayerFinished(String name) {
        LogUtils.d("LayerManager", "onLayerFinished: ", name);
        // The name is the whole event, so a waiter has to match the exact string the layer
        // reports.
        EventBus2.getDefault().post(name);
    }
}
