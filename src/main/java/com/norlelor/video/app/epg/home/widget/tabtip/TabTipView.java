/*
 * Manages a single text tip added to the root FrameLayout. showTip removes any old tip, builds a
 * TextView in the tip colours, places it below the tab that last had focus in the tab bar, and
 * remembers that tab's index and the tip's id. getTipTabIndex answers by id while the tip is up,
 * and hideTip and release take it down.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.widget.tabhost.TabBarHost;
import com.norlelor.video.app.epg.home.widget.tabhost.TabBarSettingView;

/**
 * Shows one tab tip at a time on the root view, under the tab that held focus last.
 */
class TabTipView {
    private final TabBarHost tabBarHost;
    private final FrameLayout rootView;
    private final Context context;
    private TextView tipView;
    /**
     * Id of the last tip shown; it is kept after hideTip and cleared by release.
     */
    private String tipResId;
    /**
     * Keeps the last tab index after hideTip, but getTipTabIndex also checks tipView, so a hidden
     * tip reports -1.
     */
    private int tipTabIndex = -1;

    TabTipView(TabBarHost tabBarHost, TabBarSettingView tabBarSettingView, FrameLayout rootView, View topBarContainer, Context context) {
        this.tabBarHost = tabBarHost;
        this.rootView = rootView;
        this.context = context;
    }

    void showTip(String resId, String tipInfo) {
        // Removing the old tip first keeps at most one tip on the root view.
        hideTip();
        tipTabIndex = tabBarHost.getFocusChildIndex();
        View tab = tabBarHost.getChildAt(tipTabIndex);
        tipView = new TextView(context);
        tipView.setText(tipInfo);
        tipView.setTextColor(context.getResources().getColor(R.color.epg_tab_tip_text));
        tipView.setBackgroundColor(context.getResources().getColor(R.color.epg_tab_tip_bg));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // When there is no tab at that index the margins stay 0, and the tip shows in the root's
        // top-left corner.
        if (tab != null) {
            // Adds the tab's left edge inside the bar to the bar's left edge; for example, 100 and
            // 240 put the tip at 340.
            params.leftMargin = tabBarHost.getLeft() + tab.getLeft();
            params.topMargin = tabBarHost.getBottom();
        }
        rootView.addView(tipView, params);
        tipResId = resId;
    }

    /**
     * The index of the tab that the tip with this id stands under, or -1 when it isn't shown.
     */
    int getTipTabIndex(String resId) {
        // Ids match without regard to case.
        return tipView != null && resId.equalsIgnoreCase(tipResId) ? tipTabIndex : -1;
    }

    void hideTip() {
        if (tipView != null) {
            rootView.removeView(tipView);
            tipView = null;
        }
    }

    void release() {
        hideTip();
        tipResId = null;
    }
}
