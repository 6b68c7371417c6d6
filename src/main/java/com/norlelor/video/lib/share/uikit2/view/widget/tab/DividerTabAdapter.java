/*
 * Adds index lookup of tab views to the tab adapter, and a factory for the divider views placed
 * between tabs. All sizes go through ResourceUtil.getPx.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Tabs with a thin line between each two; a group shows only as many as fit its width.
 */
public abstract class DividerTabAdapter extends TabAdapter {
    protected DividerTabAdapter(Context context) {
        super(context);
    }

    /**
     * The tab view made for index.
     */
    public abstract View getTabView(int index);

    public View getDividerView() {
        // A new view on every call, since one view cannot sit between two different pairs of tabs.
        View divider = new View(this.mContext);
        divider.setBackgroundColor(ResourceUtil.getColor(R.color.share_uikit_tab_divider));
        return divider;
    }

    public LinearLayout.LayoutParams getDividerParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.getPx(2), ResourceUtil.getPx(30));
        params.leftMargin = ResourceUtil.getPx(12);
        params.rightMargin = ResourceUtil.getPx(12);
        return params;
    }

    /**
     * The width a divider takes, its margins included.
     */
    public int getDividerWidth() {
        // Keep in step with getDividerParams: this adds the 2-unit line and both 12-unit margins.
        // With getPx returning its input, that is 2 + 24 = 26.
        return ResourceUtil.getPx(2) + 2 * ResourceUtil.getPx(12);
    }
}
