/*
 * The setting entry's view reads its model and its corner drawable from the presenter, and nothing
 * flows back.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.drawable.Drawable;

import com.norlelor.uikit.model.ItemInfoModel;

public interface SettingItemContract {
    interface Presenter {
        ItemInfoModel getModel();

        /**
         * The drawable of the left-top corner, or null when the item has none.
         */
        Drawable getLeftTopCornerDrawable();
    }
}
