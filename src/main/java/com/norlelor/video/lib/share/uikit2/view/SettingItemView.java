/*
 * On bind the item's cloud style is applied first, then the model's texts, and the title text also
 * becomes the content description for accessibility services. On unbind the view is recycled, and
 * show and hide do nothing.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.item.cloudui.StyleInjector;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.uikit2.utils.StyleProviderUtils;

/**
 * Setting entry: the blocks of its item's style, with the item's texts.
 */
public class SettingItemView extends UIKitCloudItemView implements IViewLifecycle<SettingItemContract.Presenter> {
    public SettingItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(SettingItemContract.Presenter presenter) {
        // A presenter that is not an Item gets no style, so its texts land only in blocks the view
        // already has.
        if (presenter instanceof Item) {
            StyleInjector.setItemStyle(this, (Item) presenter, StyleProviderUtils.getStyleProvider());
        }
        updateUI(presenter.getModel());
        // Lets screen readers announce the entry by its title. Expects a non-null model, as
        // updateUI just read it.
        setContentDescription(presenter.getModel().getCuteShowValue("ID_TITLE", "text"));
    }

    @Override
    public void onUnbind(SettingItemContract.Presenter presenter) {
        // Hands off to the cloud view's recycle. The next onBind applies the style and texts
        // again.
        recycle();
    }

    @Override
    public void onShow(SettingItemContract.Presenter presenter) {
    }

    @Override
    public void onHide(SettingItemContract.Presenter presenter) {
    }
}
