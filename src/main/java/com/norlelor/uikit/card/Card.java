/*
 * Turns a server card model into Items and keeps the one BlockLayout that places them. parserItems
 * flattens the model's rows into a single list in row order; each item is sized from its model and
 * points back to the card. getBlockLayout creates the layout once through createBlockLayout, which
 * subclasses override for another layout type. It then refreshes the layout from the model on
 * every call, so it gives current values only after parserItems.
 */
package com.norlelor.uikit.card;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.Row;
import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.RectLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of a page: the items parsed from its model and the block layout that places them. Unless
 * a card says otherwise, its items are packed in rows by a RectLayout.
 */
public class Card<T extends BlockLayout> {
    private final List<Item> items = new ArrayList<Item>();
    private CardInfoModel model;
    private T blockLayout;

    public void parserItems(CardInfoModel cardInfoModel) {
        this.model = cardInfoModel;
        // Clearing first lets a card be parsed again without duplicating items. Row boundaries are
        // not kept, only the order of items.
        this.items.clear();
        for (Row row : cardInfoModel.getRows()) {
            for (ItemInfoModel itemModel : row.getItems()) {
                Item item = new Item();
                item.setModel(itemModel);
                item.assignParent(this);
                item.setWidth(itemModel.getW());
                item.setHeight(itemModel.getH());
                this.items.add(item);
            }
        }
    }

    public CardInfoModel getModel() {
        return this.model;
    }

    public String getTheme() {
        return this.model == null ? null : this.model.getTheme();
    }

    public List<Item> getItems() {
        return this.items;
    }

    /**
     * The room the card's header takes above its body.
     */
    protected int getHeaderHeight() {
        // This is zero before parserItems, so the top padding then has no header part.
        return this.model == null ? 0 : this.model.getHeaderH();
    }

    @SuppressWarnings("unchecked")
    public T createBlockLayout() {
        // Subclasses that bind T to a layout type other than RectLayout override this.
        return (T) new RectLayout();
    }

    /**
     * Sets the layout's item count, and its paddings and spaces from the model.
     */
    public void onUpdateBlockLayout(T layout) {
        layout.setItemCount(getItems().size());
        if (this.model != null) {
            // The header height is added to the top padding so the items start below the header;
            // for example, bodyPdT 20 and headerH 60 give a top padding of 80. The vertical
            // paddings go to the layout's min and max on the scroll axis, and the horizontal ones
            // to start and end.
            layout.setPadding(this.model.getBodyPdL(), this.model.getBodyPdT() + getHeaderHeight(), this.model.getBodyPdR(), this.model.getBodyPdB());
            layout.setMargins(this.model.getBodyMgL(), this.model.getBodyMgR());
            // spaceH is the gap across the cross axis and spaceV the gap along the scroll axis.
            layout.setItemMargins(this.model.getSpaceH(), this.model.getSpaceV());
        }
    }

    /**
     * The card's layout, made on first use and updated on each call.
     */
    public T getBlockLayout() {
        if (this.blockLayout == null) {
            this.blockLayout = createBlockLayout();
        }
        // Updating on every call keeps the item count in line with items parsed after the layout
        // was first made.
        onUpdateBlockLayout(this.blockLayout);
        return this.blockLayout;
    }
}
