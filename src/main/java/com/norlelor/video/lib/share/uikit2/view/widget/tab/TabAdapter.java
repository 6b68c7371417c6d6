/*
 * Subclasses supply the count, view creation, binding and layout params for each index. The group
 * calls these, plus the optional hooks around laying out, showing and hiding the tabs. Selection
 * flows one way: a subclass calls onTabFocused, which tells the group's listener first and then
 * the action policy.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Makes the tabs of a tab group. A tab that gains focus becomes the selected one: the group's
 * listener and the action policy are told.
 */
public abstract class TabAdapter extends BaseTabAdapter {
    protected final Context mContext;
    /**
     * Set only from inside this package, so the group can listen without a public setter.
     */
    private HeaderTabGroupLayout.OnTabSelectedListener onTabSelectedListener;

    protected TabAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getTabCount();

    public abstract View createTabView(int index);

    public abstract void bindTabView(View tab, int index);

    public abstract LinearLayout.LayoutParams getTabLayoutParams(View tab, int index);

    /**
     * Tells adapters apart: a group keeps its tab views only for an adapter of the same type.
     */
    public int getAdapterType() {
        return 0;
    }

    /**
     * Whether the group moves through the tabs itself while a left or right key is held.
     */
    public boolean shouldHandleKeys() {
        return true;
    }

    /**
     * Whether the edge tabs shake instead of letting focus out to the side.
     */
    public boolean isEdgeShakeEnabled() {
        return true;
    }

    public Rect getContentPadding() {
        // A fresh rect on each call gives zero padding on all sides, and a caller can change it
        // without affecting others.
        return new Rect();
    }

    void setOnTabSelectedListener(HeaderTabGroupLayout.OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    protected void onTabFocused(int index) {
        if (this.onTabSelectedListener != null) {
            // Listener first, then policy. Either may be null, and a null one is skipped.
            this.onTabSelectedListener.onTabSelected(index);
        }
        if (getActionPolicy() != null) {
            getActionPolicy().onTabSelected(index);
        }
    }

    public void onTabsLaidOut() {
    }

    public void onTabsShown() {
    }

    /**
     * Both list variants forward to the no-argument forms, so a subclass may override either form.
     */
    public void onTabsShown(List<View> tabs) {
        onTabsShown();
    }

    public void onTabsHidden() {
    }

    public void onTabsHidden(List<View> tabs) {
        onTabsHidden();
    }
}
