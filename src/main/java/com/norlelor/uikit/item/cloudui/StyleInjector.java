/*
 * Looks up the cloud style named by an item's model and sets it on the CloudView; an item without
 * a model gets a null style.
 */
package com.norlelor.uikit.item.cloudui;

import com.norlelor.cloudui.CloudView;
import com.norlelor.uikit.item.Item;

public class StyleInjector {
    /**
     * Gives the view the blocks of the style that the item's model names.
     */
    public static void setItemStyle(CloudView view, Item item, StyleProvider provider) {
        view.setStyle(item.getModel() == null ? null : provider.getStyle(item.getModel().getStyle()));
    }
}
