/*
 * Flattens a list of cards into one run of positions for a BlocksView. Each card's items take
 * consecutive positions, and each card's BlockLayout is told its first position as the running
 * item total. Position lookups walk the cards from the start, so their cost grows with the number
 * of cards. setData swaps the list without notifying anything; BlocksView reads the block layouts
 * once, in setAdapter, so new data only shows after the adapter is set again.
 */
package com.norlelor.uikit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.core.BinderViewHolder;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.widget.BlocksView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the items of a list of cards, in card order; each card is one block. Views come
 * from the resolver by item type and bind their item.
 */
public class GroupBaseAdapter extends BlocksView.Adapter<BinderViewHolder<Item, ? extends View>> {
    protected final Context mContext;
    private final ItemBinderResolver resolver;
    /**
     * Starts empty so counts, lookups and layouts work before setData is called.
     */
    private List<Card> cards = new ArrayList<Card>();

    public GroupBaseAdapter(Context context, ItemBinderResolver resolver) {
        this.mContext = context;
        this.resolver = resolver;
    }

    public void setData(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Card card : this.cards) {
            count += card.getItems().size();
        }
        return count;
    }

    /**
     * The item at position, or null.
     */
    public Item getComponent(int position) {
        // Example: with cards of 3 and 2 items, position 4 skips the first card (4 - 3 = 1) and
        // returns the second card's item 1. Positions at or past the total fall through to null.
        if (position < 0) {
            return null;
        }
        for (Card card : this.cards) {
            List<Item> items = card.getItems();
            if (position < items.size()) {
                return items.get(position);
            }
            position -= items.size();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getComponent(position);
        // An out-of-range position maps to type 0, which the resolver answers with a plain View
        // unless 0 is registered.
        return item == null ? 0 : item.getType();
    }

    @Override
    public BinderViewHolder<Item, ? extends View> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BinderViewHolder<Item, View>(this.resolver.createView(this.mContext, viewType));
    }

    @Override
    public void onBindViewHolder(BinderViewHolder<Item, ? extends View> holder, int position) {
        holder.bind(getComponent(position));
    }

    @Override
    public void onViewRecycled(BinderViewHolder<Item, ? extends View> holder) {
        holder.unbind();
    }

    @Override
    public List<BlockLayout> getBlockLayouts() {
        List<BlockLayout> layouts = new ArrayList<BlockLayout>();
        int position = 0;
        for (Card card : this.cards) {
            // getBlockLayout also refreshes the card's item count and paddings, and it returns the
            // same layout object each time. Example: cards of 3 and 2 items give layouts starting
            // at positions 0 and 3.
            BlockLayout layout = card.getBlockLayout();
            layout.setFirstPosition(position);
            position += card.getItems().size();
            layouts.add(layout);
        }
        return layouts;
    }
}
