/*
 * An abstract holder type that declares only the listener and view-holder types other code builds
 * on.
 */
package com.norlelor.video.albumlist4.widget;

import android.view.ViewGroup;

/**
 * A list view that recycles the views of its items through view holders; only its nested types
 * are named so far.
 */
public abstract class RecyclerView {
    public interface OnItemRecycledListener {
        /**
         * Gets both the parent and the holder of the recycled item.
         */
        void onItemRecycled(ViewGroup parent, ViewHolder viewHolder);
    }

    public static class ViewHolder {
    }
}
