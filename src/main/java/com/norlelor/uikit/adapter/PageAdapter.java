/*
 * Extends the group adapter so that, after the base bind, each view takes its item's model id, if
 * a model exists, and its item's width and height; loading items and empty positions report as not
 * focusable.
 */
package com.norlelor.uikit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.core.BinderViewHolder;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.item.LoadingItem;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.resolver.ItemBinderResolver;

public class PageAdapter extends GroupBaseAdapter {
    public PageAdapter(Context context, ItemBinderResolver resolver) {
        super(context, resolver);
    }

    public void onBindViewHolder(BinderViewHolder<Item, ? extends View> holder, int position) {
        super.onBindViewHolder(holder, position);
        Item item = getComponent(position);
        ItemInfoModel model = item.getModel();
        // Without a model, the view keeps whatever id it already had.
        if (model != null) {
            holder.itemView.setId(model.getId());
        }
        // This changes the existing layout params object in place, so the item's size replaces any
        // size left from the base bind.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
    }

    /**
     * Null positions and loading items never take focus.
     */
    public boolean isFocusable(int position) {
        Item item = getComponent(position);
        return item != null && item.getType() != LoadingItem.TYPE;
    }
}
