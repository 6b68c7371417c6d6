/*
 * Reads everything from the parent card on demand, so the title, the tab count and the focus
 * target follow the card's current model. With no parent they are null, false or 0. The only state
 * is the tab index, and only the policy's onTabSelected changes it. The same policy object is
 * returned to the header and set on every adapter built here, so a tab gaining focus in the
 * adapter updates getTabIndex.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.Row;
import com.norlelor.video.lib.share.uikit2.contract.RoundedTabHeaderContract;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TitleTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the header of its card: the card's title, and one tab per row of a card with
 * several rows. It keeps the chosen tab.
 */
public class RoundedTabHeaderItem extends Item implements RoundedTabHeaderContract.Presenter {
    /**
     * Starts at 0, which is the first row.
     */
    private int tabIndex;
    private final HeaderTabActionPolicy tabActionPolicy = new HeaderTabActionPolicy() {
        @Override
        public void onTabSelected(int index) {
            RoundedTabHeaderItem.this.tabIndex = index;
        }
    };

    @Override
    public CardInfoModel getCardInfoModel() {
        return getParent() == null ? null : getParent().getModel();
    }

    @Override
    public String getTitle() {
        CardInfoModel card = getCardInfoModel();
        return card == null ? null : card.getTitle();
    }

    @Override
    public int getTabIndex() {
        return this.tabIndex;
    }

    @Override
    public HeaderTabActionPolicy getHeaderTabActionPolicy() {
        return this.tabActionPolicy;
    }

    @Override
    public boolean isMultiTabShow() {
        CardInfoModel card = getCardInfoModel();
        // Example: a card with rows A and B gives true, and a card with one row gives false.
        return card != null && card.getRows().size() > 1;
    }

    @Override
    public TabAdapter createTabAdapter(TabGroupLayout tabGroupLayout) {
        List<String> titles = new ArrayList<String>();
        // One title per row, in row order, so tab index i matches row i. Expects a parent card
        // with a model at this point.
        for (Row row : getCardInfoModel().getRows()) {
            titles.add(row.getTitle());
        }
        TitleTabAdapter adapter = new TitleTabAdapter(tabGroupLayout.getContext(), titles, tabGroupLayout);
        adapter.setActionPolicy(this.tabActionPolicy);
        return adapter;
    }

    /**
     * The id of the card's first item view: focus goes down from the tabs to the card's items.
     */
    @Override
    public int getTabFocusDownId() {
        CardInfoModel card = getCardInfoModel();
        // 0 means no target when the card, its first row or that row's items are missing.
        if (card == null || card.getRows().isEmpty() || card.getRows().get(0).getItems().isEmpty()) {
            return 0;
        }
        return card.getRows().get(0).getItems().get(0).getId();
    }
}
