/*
 * ImageView for a LoadingItem. Binding shows the item's resource, centred without scaling; showing
 * starts it if it is an AnimationDrawable, hiding stops it, and unbinding drops the drawable.
 * BinderViewHolder calls onShow right after onBind, so an animated resource starts as soon as it
 * is bound.
 */
package com.norlelor.uikit.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norlelor.uikit.item.LoadingItem;

/**
 * Shows a loading item's resource, animated while shown when it is an animation.
 */
public class LoadingItemView extends ImageView implements IViewLifecycle<LoadingItem> {
    public LoadingItemView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    @Override
    public void onBind(LoadingItem item) {
        setImageResource(item.getLoadingResource());
    }

    @Override
    public void onUnbind(LoadingItem item) {
        // Dropping the drawable releases the image while the view waits in BlocksView's scrap for
        // reuse.
        setImageDrawable(null);
    }

    @Override
    public void onShow(LoadingItem item) {
        Drawable drawable = getDrawable();
        // Resources that are not animations are left as they are.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void onHide(LoadingItem item) {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
