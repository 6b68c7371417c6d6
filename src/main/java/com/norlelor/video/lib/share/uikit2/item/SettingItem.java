/*
 * Presenter that adds one thing to the base item, the left-top corner drawable. It is resolved on
 * every call from the resource id string in the model's corner block, and nothing is cached.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.drawable.Drawable;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Presenter of a setting entry.
 */
public class SettingItem extends Item implements SettingItemContract.Presenter {
    /**
     * The drawable whose resource id the model gives its ID_CORNER_L_T_1 block, or null.
     */
    @Override
    public Drawable getLeftTopCornerDrawable() {
        return getModel() == null ? null : ResourceUtil.getDrawableFromResidStr(getModel().getCuteShowValue("ID_CORNER_L_T_1", "value"));
    }
}
