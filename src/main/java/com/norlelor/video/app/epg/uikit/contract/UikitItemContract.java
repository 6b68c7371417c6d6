/*
 * Pairs an item that owns switching content with the view that cycles through it: the item keeps
 * whatever view it was given and asks that view to start over whenever its content changes.
 */
package com.norlelor.video.app.epg.uikit.contract;

import com.norlelor.uikit.model.ItemInfoModel;

/**
 * Contract between EPG items and the views that switch through their content.
 */
public interface UikitItemContract {
    interface ItemHolder {
        ItemInfoModel getModel();

        /**
         * The view now showing this item, or null once it lets go.
         */
        void setView(SwitchView view);
    }

    interface SwitchView {
        /**
         * Starts over through the item's current content.
         */
        void startSwitch();
    }
}
