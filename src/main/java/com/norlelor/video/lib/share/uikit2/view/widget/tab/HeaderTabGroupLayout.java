/*
 * A horizontal tab strip whose tabs come from a TabAdapter. setTabAdapter rebuilds the strip,
 * reusing tab views already in place when the new adapter reports the same type and clearing
 * everything first when the type differs. Divider adapters also stop adding tabs once their total
 * width passes a limit. selectedIndex is shared by the selection listener, key repeat handling and
 * focus entry: the strip is offered as one focus target from outside and, once focused, hands
 * focus to the selected tab.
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

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Header中使用的TabGroupLayout
 * 重新设置adapter时复用已创建的Tab, adapter类型变更时移除所有Tab后重建
 */
public class HeaderTabGroupLayout extends LinearLayout {
    private Context context;
    private List<View> tabViews;
    private TabAdapter tabAdapter;

    /**
     * Starts at 0 and changes only through setTabSelected, which the adapter also reaches through
     * the listener set in rebuildTabs.
     */
    private int selectedIndex;

    /**
     * Static, so each constructor overwrites it and every instance logs under the newest hash
     * code.
     */
    private static String TAG;

    public HeaderTabGroupLayout(Context context) {
        this(context, null);
    }

    public HeaderTabGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderTabGroupLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "TabGroupLayout@" + hashCode();
        this.context = context;
        tabViews = new ArrayList<>();
        initLayout();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (tabAdapter != null && tabAdapter.shouldHandleKeys()) {
            // With adapter key handling on, held left and right keys are consumed by
            // handleRepeatKey; everything else takes the default path.
            return handleRepeatKey(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A focused view that is not a tab gives -1 here and never triggers the shake. Returning
        // the focused view keeps focus where it is.
        if (tabAdapter != null && tabAdapter.isEdgeShakeEnabled() && ((direction == View.FOCUS_LEFT && indexOfTab(focused) == 0)
                || (direction == View.FOCUS_RIGHT && indexOfTab(focused) == tabViews.size() - 1))) {
            shakeView(focused, direction);
            return focused;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // From outside the strip, only the strip itself is a candidate, so focus arrives here and
        // onFocusChanged forwards it to the selected tab. Once a tab has focus, the tabs compete
        // normally.
        if (this.hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        int selectedIndex = this.selectedIndex;
        // getChildCount includes dividers, so this test is looser than the tab count;
        // setTabFocused rechecks the index against tabViews.
        if (gainFocus && (selectedIndex < getChildCount())) {
            setTabFocused(selectedIndex);
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setTabAdapter(TabAdapter tabAdapter) {
        // A null adapter is ignored, leaving the current tabs and adapter in place.
        if(tabAdapter == null){
            return;
        }
        // Must run before the field is replaced, since it compares against the previous adapter's
        // type.
        resetIfAdapterChanged(tabAdapter);

        this.tabAdapter = tabAdapter;
        rebuildTabs();
        requestLayout();
        invalidate();
    }

    public void onShow() {
        // Reapplies the selected state to the tabs before the adapter is told they are visible.
        setTabSelected(getSelectedIndex());
        if (tabAdapter != null) {
            tabAdapter.onTabsShown(tabViews);
        }
    }

    public void onHide() {
        if (tabAdapter != null) {
            tabAdapter.onTabsHidden(tabViews);
        }
    }

    public void onUnbind(){
        onHide();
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
        // Selection is exclusive: the chosen tab is selected and every other tab is cleared.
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

    /**
     * 在setTabAdapter中调用, 检测下当前adapter是否发生了变更, 如果变更了需要整体更换, 移除当前所有view
     * @param tabAdapter
     */
    private void resetIfAdapterChanged(TabAdapter tabAdapter){
        // With no previous adapter nothing is removed; with the same type the views stay for
        // rebuildTabs to reuse.
        if(this.tabAdapter != null && tabAdapter.getAdapterType() != this.tabAdapter.getAdapterType()){
            removeAllViews();
            tabViews.clear();
        }
    }

    /**
     * 获取adapter的tab个数,创建对应的view加入到当前的Layout中
     */
    private synchronized void rebuildTabs() {
        if (tabAdapter == null) {
            return;
        }
        // Registered on every rebuild, so selections reported by the adapter update selectedIndex
        // and the selected state.
        tabAdapter.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                setTabSelected(index);
            }
        });
        // header的最大宽度为1880
        final int MAX_WIDTH = ResourceUtil.getPx(1880) - getPaddingLeft()
                - getPaddingRight();
        // The padding subtracted in MAX_WIDTH is still the previous value, because the adapter's
        // content padding is applied only at the end of this method.
        int totalWidth = 0;

        int i = 0;
        int currentCount = tabViews.size();
        for (; i < tabAdapter.getTabCount(); i++) {
            // Tabs below the previous count are reused and only rebound. Every tab counts toward
            // totalWidth; only newly created tabs are added, and the last reused one gets the
            // divider to the first new tab.
            boolean currentTabAlreadyInLayout = i < currentCount;
            View tab = currentTabAlreadyInLayout ? tabViews.get(i) : tabAdapter.createTabView(i);
            tabAdapter.bindTabView(tab, i);
            LayoutParams tabParams = tabAdapter.getTabLayoutParams(tab, i);
            // 带分隔线的Tab需检查总宽度
            if (tabAdapter instanceof DividerTabAdapter) {
                // Example with MAX_WIDTH 1000, tabs 300 wide, dividers 50, four or more tabs and
                // none reused: totals run 300, 350, 650, 700, 1000, 1050. Tab 3 then brings the
                // total to 1350, so the loop stops with i = 3 and the divider after tab 2 is
                // removed below.
                totalWidth += tabParams.width;
                // On overflow the loop stops before tab i is kept; the views after tab i-1 are
                // removed below the loop.
                if (totalWidth > MAX_WIDTH) {
                    LogUtils.d(TAG, new Object[]{"Total width of tab is more than max width of layout !!! Last tab will not show. totalWidth = ",
                            totalWidth,
                            ", MAX_WIDTH = ",
                            MAX_WIDTH});
                    break;
                }
            }
            if (!currentTabAlreadyInLayout) {
                tabViews.add(tab);
                addView(tab, tabParams);
            }

            if (tabAdapter instanceof DividerTabAdapter) {
                DividerTabAdapter dividerTabAdapter = (DividerTabAdapter) tabAdapter;
                // 最后一个不需要添加Divider
                if (i == tabAdapter.getTabCount() - 1) {
                    // 保留刚加入的最后一个Tab
                    i++;
                    break;
                }
                // The divider width counts toward the next tab's width check.
                if (i >= currentCount - 1) {
                    // Dividers between reused tabs are already in the layout. With 3 reused tabs
                    // and 5 in the adapter, dividers are added after tabs 2 and 3, then tab 4 ends
                    // the loop and i becomes 5.
                    addView(dividerTabAdapter.getDividerView(), dividerTabAdapter.getDividerParams());
                }
                totalWidth += dividerTabAdapter.getDividerWidth();
            }

        }

        // Here i is the number of tabs kept. Every view after tab i-1 goes, dividers included, and
        // leftover tabs from a longer previous adapter leave the list too. For example, with 5 old
        // tabs and 3 now, tabs 3 and 4 are dropped; removing at i shifts the next one into place.
        int keptChildCount = i == 0 ? 0 : indexOfChild(tabViews.get(i - 1)) + 1;
        removeViews(keptChildCount, getChildCount() - keptChildCount);
        while (i < tabViews.size()) {
            removeView(tabViews.get(i));
            tabViews.remove(i);
        }

        Rect padding = tabAdapter.getContentPadding();
        // Applied after the tabs are built, so it also sets the width limit for the next rebuild.
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * 处理长按键事件导致的反弹抖动效果
     *
     * @param event
     * @return
     */
    private boolean handleRepeatKey(final KeyEvent event) {
        // Only repeats of a held key are handled; the first press takes the default dispatch.
        // Movement starts from selectedIndex rather than the focused tab, and left and right
        // repeats are consumed even when nothing moves.
        if (event.getRepeatCount() > 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (selectedIndex > 0) {
                        tabViews.get(selectedIndex - 1).requestFocus();
                    }
                    // The empty check keeps get(0) from failing. On the right, an empty list gives
                    // size - 1 = -1, which selectedIndex never equals because it stays at 0 or
                    // above.
                    if (selectedIndex == 0 && !tabViews.isEmpty()) {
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

    /**
     * Implemented in rebuildTabs to route adapter selections into setTabSelected.
     */
    interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

}
