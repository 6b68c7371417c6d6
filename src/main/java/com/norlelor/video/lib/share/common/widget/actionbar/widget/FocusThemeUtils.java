/*
 * Hands out tab backgrounds from one shared instance; TabType has a single kind, BI.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The focus theme of the home tabs: each kind of tab gets its background, which tells its
 * focused, selected and normal states apart.
 */
public class FocusThemeUtils {
    private static final FocusThemeUtils INSTANCE = new FocusThemeUtils();

    public enum TabType {
        BI
    }

    public static FocusThemeUtils getInstance() {
        return INSTANCE;
    }

    public Drawable getTabBackground(int tabId, TabType tabType) {
        // Neither tabId nor tabType is read, so every tab gets the share_tab_bg_bi drawable
        // through ResourceUtil.
        return ResourceUtil.getDrawable(R.drawable.share_tab_bg_bi);
    }
}
