/*
 * Drives an IViewLifecycle view through bind, show, hide and unbind as data is bound to the holder
 * and taken away; views without that interface are only held.
 */
package com.norlelor.uikit.core;

import android.view.View;

import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.albumlist.widget.BlocksView;

/**
 * Holds a view and binds data to it: a view with an IViewLifecycle is bound and shown, and hidden
 * and unbound again on unbind.
 */
public class BinderViewHolder<T, V extends View> extends BlocksView.ViewHolder {
    private T data;

    public BinderViewHolder(V view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public void bind(T data) {
        // Unbinding first ends the previous data's lifecycle, so a rebound holder never leaves its
        // view shown for stale data.
        unbind();
        this.data = data;
        if (this.itemView instanceof IViewLifecycle) {
            ((IViewLifecycle<T>) this.itemView).onBind(data);
            ((IViewLifecycle<T>) this.itemView).onShow(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void unbind() {
        // The null check makes unbind do nothing on a fresh or already unbound holder, so calling
        // it twice is harmless.
        if (this.data != null && this.itemView instanceof IViewLifecycle) {
            ((IViewLifecycle<T>) this.itemView).onHide(this.data);
            ((IViewLifecycle<T>) this.itemView).onUnbind(this.data);
        }
        this.data = null;
    }
}
