/*
 * Cloud view base for item views, made focusable in its constructor so it can take key focus.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;

import com.norlelor.cloudui.CloudView;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.uikit.model.ItemInfoModel;

/**
 * Item view drawn from cloud blocks, focusable.
 */
public class UIKitCloudItemView extends CloudView {
    public UIKitCloudItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Shows the model's "text" value in each text block that has one.
     */
    public void updateUI(ItemInfoModel model) {
        // A null model leaves every block as it is.
        if (model == null) {
            return;
        }
        for (Cute cute : this.cutes) {
            String text = model.getCuteShowValue(cute.getId(), "text");
            // Non-text blocks are skipped, and a null value keeps the block's old text.
            if (cute instanceof CuteText && text != null) {
                ((CuteText) cute).setText(text);
            }
        }
    }
}
