/*
 * Stateless static helpers keyed by block ids on a cloud item view. Each has test checks whether
 * the view's style holds the block, and the matching update call then sets its text, drawable and
 * visibility. Most update calls use the block without a null check, so callers are expected to
 * test first. Visibility is written as 1 or 0 through one private helper that skips absent blocks.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.text.TextUtils;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Focus states of a standard item, each kept in blocks of its own: a title out of the image
 * (ID_TITLE_OUT), a title that replaces ID_TITLE (ID_FOCUS_TITLE), a corner (ID_FOCUS_CORNER) and
 * a description (ID_FOCUS_DESC), all shown only while focused; a bottom label (ID_BOTTOM_LABEL)
 * and an offline tag (ID_OFFLINE), shown when the model gives them a text.
 */
class StandardItemHelper {
    private static void show(Cute cute, boolean visible) {
        if (cute != null) {
            cute.setVisible(visible ? 1 : 0);
        }
    }

    static boolean isTitleOut(UIKitCloudItemView view) {
        return view.getCuteText("ID_TITLE_OUT") != null;
    }

    static void updateTitleOut(boolean isFocus, UIKitCloudItemView view) {
        show(view.getCuteText("ID_TITLE_OUT"), isFocus);
    }

    static boolean hasFocusTitle(UIKitCloudItemView view) {
        return view.getCuteText("ID_FOCUS_TITLE") != null;
    }

    static void updateFocusTitle(boolean isFocus, UIKitCloudItemView view) {
        show(view.getCuteText("ID_FOCUS_TITLE"), isFocus);
        // The two titles swap: when focused the focus title shows and the plain title hides, and
        // when unfocused it is the reverse.
        show(view.getCuteText("ID_TITLE"), !isFocus);
    }

    static boolean hasFocusCorner(UIKitCloudItemView view) {
        return view.getCuteImage("ID_FOCUS_CORNER") != null;
    }

    static void updateFocusCorner(boolean isFocus, UIKitCloudItemView view, ItemInfoModel model) {
        CuteImage corner = view.getCuteImage("ID_FOCUS_CORNER");
        // The drawable is resolved only on a focus that finds none set and has a model. Later
        // focuses reuse it, so a model change does not replace a corner already set.
        if (isFocus && corner.getDrawable() == null && model != null) {
            corner.setDrawable(ResourceUtil.getDrawableFromResidStr(model.getCuteShowValue("ID_FOCUS_CORNER", "value")));
        }
        show(corner, isFocus);
    }

    static boolean hasFocusDesc(UIKitCloudItemView view) {
        return view.getCuteText("ID_FOCUS_DESC") != null;
    }

    static void updateFocusDesc(boolean isFocus, UIKitCloudItemView view, ItemInfoModel model) {
        CuteText desc = view.getCuteText("ID_FOCUS_DESC");
        if (model != null) {
            // The text is refreshed on every call, even when unfocused, so it is current before
            // the block shows. A null model leaves the old text.
            desc.setText(model.getCuteShowValue("ID_FOCUS_DESC", "text"));
        }
        show(desc, isFocus);
    }

    static boolean hasBottomLabel(UIKitCloudItemView view) {
        return view.getCuteText("ID_BOTTOM_LABEL") != null;
    }

    static void updateBottomLabel(UIKitCloudItemView view, ItemInfoModel model) {
        CuteText label = view.getCuteText("ID_BOTTOM_LABEL");
        String text = model == null ? null : model.getCuteShowValue("ID_BOTTOM_LABEL", "text");
        label.setText(text);
        // Example: a text of "New" shows the label, and an empty or null text hides it. The text
        // is set in both cases.
        show(label, !TextUtils.isEmpty(text));
    }

    static boolean hasOfflineTag(ItemInfoModel model) {
        // Reads only the model, so it can be asked before any view exists. Needs a non-null model.
        return !TextUtils.isEmpty(model.getCuteShowValue("ID_OFFLINE", "text"));
    }

    static void updateOfflineTag(UIKitCloudItemView view, ItemInfoModel model) {
        CuteText tag = view.getCuteText("ID_OFFLINE");
        // Shows the tag whenever the block exists; whether the model has a text is left to
        // hasOfflineTag.
        if (tag != null) {
            tag.setText(model.getCuteShowValue("ID_OFFLINE", "text"));
            show(tag, true);
        }
    }
}
