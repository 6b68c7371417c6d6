/*
 * Holder of one row of item models. Card.parserItems walks the rows in order and flattens their
 * items, so a row only groups items and names a tab. Items start as an empty list.
 */
package com.norlelor.uikit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a card's items; in a card with tabs, the title names the row's tab.
 */
public class Row {
    private String title;
    private List<ItemInfoModel> items = new ArrayList<ItemInfoModel>();

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemInfoModel> getItems() {
        return this.items;
    }

    public void setItems(List<ItemInfoModel> items) {
        this.items = items;
    }
}
