/*
 * Pairs a fixed item view with a replaceable item. bindItem sets the item and clearItem resets it
 * to null, while the view is set once at construction.
 */
package com.norlelor.video.lib.share.uikit2.view;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;

/**
 * What the wave animation layer draws around: a standard item view and the item it shows.
 */
public class StandardWaveAnimItem implements WaveAnimView.ItemView {
    private final StandardItemView view;
    private Item item;

    public StandardWaveAnimItem(StandardItemView view) {
        this.view = view;
    }

    public void bindItem(Item item) {
        this.item = item;
    }

    public void clearItem() {
        this.item = null;
    }
}
