package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list view that recycles the views of its items through view holders.
 */
public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public interface OnItemRecycledListener {
        void onItemRecycled(ViewGroup parent, ViewHolder viewHolder);
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
