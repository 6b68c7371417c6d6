/*
 * Builds a text tab for each title and remembers it by index, so getTabView can return it later.
 * Binding sets the text and a focus listener. When a tab gains focus it is marked selected on the
 * group, if there is one, and then the base call tells the listener and the action policy. Each
 * tab's width comes from its measured title.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

/**
 * One text tab per title. When made for a TabGroupLayout, the focused tab also becomes that
 * group's selected tab.
 */
public class TitleTabAdapter extends DividerTabAdapter {
    private final List<String> titles;
    private final TabGroupLayout tabGroupLayout;
    /**
     * Filled by createTabView. An index not yet created gives null from getTabView.
     */
    private final SparseArray<View> tabs = new SparseArray<View>();

    public TitleTabAdapter(Context context, List<String> titles, TabGroupLayout tabGroupLayout) {
        super(context);
        this.titles = titles;
        this.tabGroupLayout = tabGroupLayout;
    }

    @Override
    public int getTabCount() {
        return this.titles.size();
    }

    @Override
    public View createTabView(int index) {
        TextView tab = new TextView(this.mContext);
        tab.setFocusable(true);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(28));
        tab.setTextColor(ResourceUtil.getColor(R.color.share_uikit_tab_text));
        tab.setBackgroundResource(R.drawable.share_uikit_tab_bg);
        // Creating a view again for the same index replaces the stored one.
        this.tabs.put(index, tab);
        return tab;
    }

    @Override
    public View getTabView(int index) {
        return this.tabs.get(index);
    }

    @Override
    public void bindTabView(View tab, final int index) {
        ((TextView) tab).setText(this.titles.get(index));
        tab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus does nothing; selection moves only when another tab gains focus.
                if (hasFocus) {
                    onTabFocused(index);
                }
            }
        });
    }

    @Override
    protected void onTabFocused(int index) {
        if (this.tabGroupLayout != null) {
            // The group is updated before the base call notifies the listener and the policy.
            this.tabGroupLayout.setTabSelected(index);
        }
        super.onTabFocused(index);
    }

    /**
     * As wide as the title and its side spaces.
     */
    @Override
    public LinearLayout.LayoutParams getTabLayoutParams(View tab, int index) {
        TextView text = (TextView) tab;
        // Example: a title measuring 99.3 px rounds up to 100, and with getPx(24) as 24 the width
        // is 100 + 48 = 148 px. Rounding up keeps a fractional width from clipping the text. The
        // height is 56 units.
        int width = (int) Math.ceil(text.getPaint().measureText(this.titles.get(index))) + 2 * ResourceUtil.getPx(24);
        return new LinearLayout.LayoutParams(width, ResourceUtil.getPx(56));
    }
}
