/*
 * Runtime form of an ItemInfoModel inside a Card. Card.parserItems sets the model, the parent
 * card, and the width and height copied from the model. Adapters read the type to choose a view
 * class, and values read through the model fall back to 0 when no model is set.
 */
package com.norlelor.uikit.item;

import com.norlelor.cloudui.utils.ColorUtils;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.ItemInfoModel;

/**
 * One item of a card: its model, its size in the page and the card it belongs to. The item is the
 * presenter that its view binds.
 */
public class Item {
    private ItemInfoModel model;
    private Card parent;
    private int width;
    private int height;

    public ItemInfoModel getModel() {
        return this.model;
    }

    public void setModel(ItemInfoModel model) {
        this.model = model;
    }

    public void assignParent(Card parent) {
        this.parent = parent;
    }

    public Card getParent() {
        return this.parent;
    }

    public int getType() {
        // An item without a model gets type 0, the same type GroupBaseAdapter uses for a missing
        // position.
        return this.model == null ? 0 : this.model.getType();
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The colour that the focused image is tinted with (the image block's "focus_color"), or 0.
     */
    public int getImageFocusColor() {
        // The string comes from the show block "ID_IMAGE" under key "focus_color"; how a missing
        // value turns into a colour is up to ColorUtils.parseColor.
        return this.model == null ? 0 : ColorUtils.parseColor(this.model.getCuteShowValue("ID_IMAGE", "focus_color"));
    }
}
