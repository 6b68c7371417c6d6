/*
 * A horizontal tab strip that, unlike HeaderTabGroupLayout, discards and recreates every tab on
 * each setTabAdapter call. It adds views without per-view layout passes and then requests one
 * layout. When attached to an AbsHeaderView parent, it takes its starting selected index and its
 * tab action policy from that header's presenter. Focus entry, repeated-key movement, edge shaking
 * and the width limit for divider adapters work as in the header variant, and the adapter hears
 * onTabsLaidOut after each rebuild.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;
import com.norlelor.uikit.contract.HeaderContract;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.view.AbsHeaderView;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TabGroupLayout extends LinearLayout {
    private Context context;
    private List<View> tabViews;
    private TabAdapter tabAdapter;

    private int selectedIndex;

    private static String TAG;

    public TabGroupLayout(Context context) {
        this(context, null);
    }

    public TabGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabGroupLayout(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "TabGroupLayout@" + hashCode();
        this.context = context;
        tabViews = new ArrayList<>();
        initLayout();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be an AbsHeaderView; any other parent throws ClassCastException here.
        if (getParent() != null) {
            HeaderContract.Presenter presenter = ((AbsHeaderView) getParent()).getPresenter();
            // Runs on every attach and overwrites any index selected before, falling back to 0
            // without a presenter.
            selectedIndex = presenter==null? 0 : presenter.getTabIndex();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Held left and right keys go to handleRepeatKey first when the adapter asks for key
        // handling.
        if (tabAdapter != null && tabAdapter.shouldHandleKeys()) {
            return handleRepeatKey(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // At the first or last tab, with shaking enabled, focus stays put and the tab shakes;
        // non-tab views give -1 and never match.
        if (tabAdapter != null && tabAdapter.isEdgeShakeEnabled() && ((direction == View.FOCUS_LEFT && indexOfTab(focused) == 0)
                || (direction == View.FOCUS_RIGHT && indexOfTab(focused) == tabViews.size() - 1))) {
            shakeView(focused, direction);
            return focused;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Outside focus sees only the strip, so focus entering from outside lands here before
        // onFocusChanged passes it to the selected tab.
        if (this.hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        int selectedIndex = this.selectedIndex;
        // The child count includes dividers; setTabFocused rechecks the index against tabViews.
        if (gainFocus && (selectedIndex < getChildCount())) {
            setTabFocused(selectedIndex);
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setTabAdapter(TabAdapter tabAdapter) {
        // A null adapter is stored, and rebuildTabs then returns early, so the old tab views stay
        // in the layout.
        this.tabAdapter = tabAdapter;
        rebuildTabs();
        requestLayout();
        invalidate();
    }

    public void onShow() {
        setTabSelected(getSelectedIndex());
        if (tabAdapter != null) {
            // Reapplies the selected state before notifying the adapter.
            tabAdapter.onTabsShown();
        }
    }

    public void onHide() {
        if (tabAdapter != null) {
            tabAdapter.onTabsHidden();
        }
    }

    public List<View> getTabViews() {
        // This is the list rebuildTabs clears and refills, so callers see later rebuilds through
        // it.
        return tabViews;
    }

    /**
     * 获取当前Tab选中的index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置Tab的nextFocusDown,如果存在nextFocusDown也需要修改
     *
     * @param down
     */
    public void setTabFocusDownId(int down){
        if(tabViews == null || tabViews.size() == 0 ){
            return;
        }
        for (int i = 0;i< tabViews.size();i++){
            tabViews.get(i).setNextFocusDownId(down);
        }
    }

    /**
     * 设置Tab的选中View
     *
     * @param index tab索引
     */
    public void setTabSelected(int index) {
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        // Selection is exclusive across the tabs.
        this.selectedIndex = index;
        tabViews.get(index).setSelected(true);
        for (int i = 0; i < tabViews.size(); i++) {
            if (i != index) {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 根据Index设置Tab的焦点
     *
     * @param index tab索引
     */
    public void setTabFocused(int index) {
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        tabViews.get(index).requestFocus();
    }

    /**
     * 获取指定View在TabGroup中的位置,-1表示不存在
     *
     * @param tab
     * @return
     */
    public int indexOfTab(View tab) {
        return tabViews.indexOf(tab);
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Nullable
    public HeaderTabActionPolicy getTabActionPolicy() {
        if (getParent() != null) {
            // Same parent requirement as onAttachedToWindow; returns null when detached or when
            // the header has no presenter.
            HeaderContract.Presenter presenter = ((AbsHeaderView) getParent()).getPresenter();
            return presenter==null? null : presenter.getHeaderTabActionPolicy();
        }
        return null;
    }

    private void rebuildTabs() {
        if (tabAdapter == null) {
            return;
        }
        // header的最大宽度为1880
        final int MAX_WIDTH = ResourceUtil.getPx(1880) - getPaddingLeft()
                - getPaddingRight();
        // MAX_WIDTH uses the current padding, which this class never changes itself.
        int totalWidth = 0;
        // Unlike HeaderTabGroupLayout, every tab is created anew on each rebuild; nothing is
        // reused, and the previous tabs and dividers leave the layout.
        removeAllViewsInLayout();
        tabViews.clear();
        int i = 0;
        for (; i < tabAdapter.getTabCount(); i++) {
            View tab = tabAdapter.createTabView(i);
            tabAdapter.bindTabView(tab, i);
            LayoutParams tabParams = tabAdapter.getTabLayoutParams(tab, i);
            // 带分隔线的Tab需检查总宽度
            if (tabAdapter instanceof DividerTabAdapter) {
                // Example with MAX_WIDTH 1800, tabs 400 wide, dividers 20 and five or more tabs:
                // totals reach 400, 420, 820, 840, 1240, 1260, 1660, 1680. Tab 4 then makes 2080,
                // so four tabs remain and the divider after tab 3 is removed.
                totalWidth += tabParams.width;
                if (totalWidth > MAX_WIDTH) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.e(TAG, "Total width of tab is more than max width of layout !!! Last tab will not show. totalWidth = "
                                + totalWidth
                                + ", MAX_WIDTH = "
                                + MAX_WIDTH);
                    }
                    // When i is 0 nothing has been added yet, so there is no divider to remove.
                    if (i > 0) {
                        // The divider after tab i-1 is removed without a layout pass;
                        // setTabAdapter requests layout once afterwards.
                        removeViewInLayout(getChildAt(getChildCount() - 1));
                    }
                    break;
                }
            }
            tabViews.add(tab);
            // Index -1 appends, keeping tabs and dividers in adapter order.
            addViewInLayout(tab, -1, tabParams);


            if (tabAdapter instanceof DividerTabAdapter) {
                DividerTabAdapter dividerTabAdapter = (DividerTabAdapter) tabAdapter;
                // 最后一个不需要添加Divider
                if (i == tabAdapter.getTabCount() - 1) {
                    // The last tab gets no divider, so a run that finishes normally ends on a tab.
                    break;
                }
                addViewInLayout(dividerTabAdapter.getDividerView(), -1, dividerTabAdapter.getDividerParams());
                totalWidth += dividerTabAdapter.getDividerWidth();

            }

        }

        // Also reached after an early overflow stop; tabViews then holds only the kept tabs.
        tabAdapter.onTabsLaidOut();
    }

    /**
     * 处理长按键事件导致的反弹抖动效果
     *
     * @param event
     * @return
     */
    private boolean handleRepeatKey(final KeyEvent event) {
        // Only key repeats are handled, starting from selectedIndex rather than the focused view.
        // Left and right repeats are consumed even at the edges, where the selected tab shakes
        // instead.
        if (event.getRepeatCount() > 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (selectedIndex > 0) {
                        tabViews.get(selectedIndex - 1).requestFocus();
                    }
                    if (selectedIndex == 0 && !tabViews.isEmpty()) {
                        // The empty check keeps get(0) from failing on an empty list.
                        shakeView(tabViews.get(selectedIndex), View.FOCUS_LEFT);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (selectedIndex < tabViews.size() - 1) {
                        tabViews.get(selectedIndex + 1).requestFocus();
                    }
                    if (selectedIndex == tabViews.size() - 1) {
                        shakeView(tabViews.get(selectedIndex), View.FOCUS_RIGHT);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private void shakeView(View view, int direction) {
        FocusScaleUtils.startShakeAnimation(context, view, direction, 500L, 3f, 4f);
    }

}
