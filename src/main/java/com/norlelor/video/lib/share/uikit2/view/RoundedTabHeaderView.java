/*
 * Shows a row of tabs under the header when the presenter asks for them, and keeps that row in
 * step with the presenter's card. On each bind the view either builds a new tab group with an
 * adapter from the presenter or reuses the current one. Reuse depends on the stored card id. It
 * then selects the presenter's current tab index. Show and hide calls are passed on to the tab
 * group, and the header is focusable only while tabs are shown.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.uikit.widget.ViewLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.contract.RoundedTabHeaderContract;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.BaseTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class RoundedTabHeaderView extends AbsHeaderView implements IViewLifecycle<RoundedTabHeaderContract.Presenter>, RoundedTabHeaderContract.View {
    private BaseTabAdapter multiTabAdapter;
    /**
     * -1 means no card is tracked yet. initMultiTabView compares this against the bound card's id
     * to decide whether the tab group must be rebuilt.
     */
    private long multiTabCardId = -1;
    private TabGroupLayout tabGroupLayout;

    public RoundedTabHeaderView(Context context) {
        super(context);
    }

    public RoundedTabHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedTabHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RoundedTabHeaderContract.Presenter getPresenter() {
        // The base class holds mPresenter as a general type. When it is not a tab-header presenter
        // this returns null, which getMultiTabIndex turns into index 0.
        if (this.mPresenter instanceof RoundedTabHeaderContract.Presenter) {
            return (RoundedTabHeaderContract.Presenter) this.mPresenter;
        }
        return null;
    }

    @Override
    public void onBind(RoundedTabHeaderContract.Presenter headerPresenter) {
        super.onBind(headerPresenter);
        initMultiTabView(headerPresenter);
    }

    @Override
    public void onUnbind(RoundedTabHeaderContract.Presenter headerPresenter) {
        super.onUnbind(headerPresenter);
    }

    @Override
    public void onShow(RoundedTabHeaderContract.Presenter headerPresenter) {
        super.onShow(headerPresenter);
        // The tab group only exists after a bind with tabs shown, so show and hide must tolerate
        // its absence.
        if (this.tabGroupLayout != null) {
            this.tabGroupLayout.onShow();
        }
    }

    @Override
    public void onHide(RoundedTabHeaderContract.Presenter headerPresenter) {
        super.onHide(headerPresenter);
        if (this.tabGroupLayout != null) {
            this.tabGroupLayout.onHide();
        }
    }

    public int getMultiTabIndex() {
        return getPresenter() == null ? 0 : getPresenter().getTabIndex();
    }

    private void initMultiTabView(RoundedTabHeaderContract.Presenter headerPresenter) {
        LogUtils.d("RoundedTabHeaderView", "initMultiTabView, isMulitTabShow = ", Boolean.valueOf(headerPresenter.isMultiTabShow()), this.multiTabAdapter == null ? "null" : Boolean.valueOf(this.multiTabAdapter.getActionPolicy() == null));
        if (headerPresenter.isMultiTabShow()) {
            CardInfoModel cardModel = headerPresenter.getCardInfoModel();
            // A rebuild happens when there is no layout yet, when the card model is null, or when
            // the card id changed. For example, a view last built for card 7 and now bound to card
            // 9 rebuilds; binding card 9 again reuses the layout.
            if (this.tabGroupLayout == null || cardModel == null || this.multiTabCardId != cardModel.getId()) {
                TabGroupLayout multiTabLayout = new TabGroupLayout(this.mContext);
                LinearLayout.LayoutParams layoutParams = getMultiTabLayoutParams();
                if (this.tabGroupLayout != null) {
                    LogUtils.w("RoundedTabHeaderView", "mMultiTabLayout not null, remove mMultiTabLayout ");
                    // The old row is removed before the new one is added, so two tab rows never
                    // stack in the header.
                    removeView(this.tabGroupLayout);
                }
                addView(multiTabLayout, layoutParams);
                // The adapter is created against the new layout and then attached to it.
                TabAdapter tabAdapter = headerPresenter.createTabAdapter(multiTabLayout);
                multiTabLayout.setTabAdapter(tabAdapter);
                // 0 means the presenter gives no focus-down target, and the layout keeps its own
                // default.
                if (headerPresenter.getTabFocusDownId() != 0) {
                    multiTabLayout.setTabFocusDownId(headerPresenter.getTabFocusDownId());
                }
                this.multiTabCardId = cardModel == null ? -1 : cardModel.getId();
                this.tabGroupLayout = multiTabLayout;
                this.multiTabAdapter = tabAdapter;
            } else if (!(this.multiTabAdapter == null || this.multiTabAdapter.getActionPolicy() == headerPresenter.getHeaderTabActionPolicy())) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d("RoundedTabHeaderView", "reset headerActionPolicy");
                }
                HeaderTabActionPolicy policy = headerPresenter.getHeaderTabActionPolicy();
                this.multiTabAdapter.setActionPolicy(policy);
            }
            this.tabGroupLayout.setVisibility(View.VISIBLE);
            // FOCUS_AFTER_DESCENDANTS lets the tabs take focus before the header itself.
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            this.tabGroupLayout.setTabSelected(getMultiTabIndex());
            setFocusable(true);
            return;
        }
        // When tabs are not wanted the layout is hidden rather than removed, so a later bind for
        // the same card can reuse it.
        if (this.tabGroupLayout != null) {
            LogUtils.w("RoundedTabHeaderView", "initMultiTabView, set gone ");
            this.tabGroupLayout.setVisibility(View.GONE);
        }
        setFocusable(false);
    }

    @NonNull
    private LinearLayout.LayoutParams getMultiTabLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // When a label is shown, a top margin from ResourceUtil.getPx(62) places the tabs below
        // it.
        if (isLabelShow()) {
            layoutParams.topMargin = ResourceUtil.getPx(62);
        }
        return layoutParams;
    }

    @Override
    public ViewLayout getViewLayout() {
        return null;
    }

    @Override
    public void setViewSelected(int index) {
    }
}
