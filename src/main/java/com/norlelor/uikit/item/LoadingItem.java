/*
 * Item with the fixed type 2004 and a drawable resource id; its type ignores the model, so it
 * always resolves to LoadingItemView.
 */
package com.norlelor.uikit.item;

/**
 * Placeholder item shown while a card loads; it takes no focus.
 */
public class LoadingItem extends Item {
    public static final int TYPE = 2004;
    private int loadingResource;

    @Override
    public int getType() {
        return TYPE;
    }

    public int getLoadingResource() {
        return this.loadingResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }
}
