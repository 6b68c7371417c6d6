/*
 * A card that shows one loading placeholder item: parsing sets that item's height to the body
 * height, the header takes no height, there is no action policy, and the list layout is told it
 * holds exactly one item.
 */
package com.norlelor.uikit.card;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.item.LoadingItem;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.albumlist.layout.ListLayout;

import java.util.Collections;
import java.util.List;

public class LoadingCard extends Card<ListLayout> {
    private LoadingItem mItem = new LoadingItem();

    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        this.mItem.assignParent(this);
        this.mItem.setHeight(cardInfoModel.getBodyH());
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, which PageAdapter copies into lp.width.
        this.mItem.setWidth(-1);
    }

    @Override
    protected int getHeaderHeight() {
        return 0;
    }

    public void setLoadingResource(int resource) {
        this.mItem.setLoadingResource(resource);
    }

    public UserActionPolicy createActionPolicy() {
        return null;
    }

    /**
     * This is the same item that parserItems sized, so setLoadingResource changes what is shown.
     */
    public List<Item> getItems() {
        return Collections.singletonList(this.mItem);
    }

    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    public void onUpdateBlockLayout(ListLayout layout) {
        layout.setItemCount(1);
    }
}
