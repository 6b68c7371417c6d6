/*
 * Non-instantiable holder of two types: a marker interface for animated items and a provider that
 * hands one over.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

/**
 * The wave animation layer's view of the items it animates.
 */
public final class WaveAnimView {
    private WaveAnimView() {
    }

    /**
     * An item the wave is drawn around.
     */
    public interface ItemView {
    }

    public interface ItemViewProvider {
        ItemView getItemView();
    }
}
