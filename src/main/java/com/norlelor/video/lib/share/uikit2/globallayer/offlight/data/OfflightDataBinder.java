/*
 * Stores the model on the view under a dedicated tag key, so it can be read back from the view
 * alone. A null model clears that tag.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import android.view.View;

import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.R;

/**
 * Hands the off-light layer the model of the item view it lights when the view is focused.
 */
public class OfflightDataBinder {
    public static void bind(View view, ItemInfoModel model) {
        view.setTag(R.id.share_uikit_offlight_data, model);
    }
}
