/*
 * Extends the generic header contract with what a tabbed header needs: whether several tabs show,
 * the card model to read rows from, an adapter built for a given tab group, and the focus target
 * below the tabs. The view side exposes its layout and lets the selected index be set.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.contract.HeaderContract;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.widget.ViewLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;

public interface RoundedTabHeaderContract {
    interface Presenter extends HeaderContract.Presenter {
        boolean isMultiTabShow();

        CardInfoModel getCardInfoModel();

        TabAdapter createTabAdapter(TabGroupLayout tabGroupLayout);

        /**
         * Id of the view that focus goes down to from the tabs, or 0.
         */
        int getTabFocusDownId();
    }

    interface View {
        ViewLayout getViewLayout();

        void setViewSelected(int index);
    }
}
