/*
 * A settings item for a subscription collection whose click action depends on whether its left-top
 * corner shows a drawable. The item type picks the mine-page data and the alternative action: 218
 * for favor, 219 for order and 272 for follow. On bind and on every show, the corner is set from
 * the presenter. If a drawable is present, the model gets the mine-page action with the extra
 * data; otherwise it gets the type-specific action.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.uikit.model.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;

public class SubscribeCollectionItemView extends SettingItemView {
    private JSONObject extraData;
    /**
     * The shared mine-page action used whenever the corner drawable is present.
     */
    private Action subscribeAction = ActionFactory.getMinePageAction();
    private Action cancelAction;

    public SubscribeCollectionItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(SettingItemContract.Presenter presenter) {
        super.onBind(presenter);
        // The type data must be loaded before applyAction reads extraData and cancelAction.
        loadSubscribeData(presenter);
        applyAction(presenter, applyCornerDrawable(presenter));
    }

    @Override
    public void onShow(SettingItemContract.Presenter presenter) {
        super.onShow(presenter);
        // Re-evaluated on each show because the presenter's corner drawable may have changed since
        // bind.
        applyAction(presenter, applyCornerDrawable(presenter));
    }

    private boolean applyCornerDrawable(SettingItemContract.Presenter presenter) {
        // Returns true only when the block exists and the drawable is non-null. A missing block
        // gives false and sets nothing.
        CuteImage item = getLTBigCorner();
        Drawable drawable = presenter.getLeftTopCornerDrawable();
        if (item == null) {
            return false;
        }
        item.setDrawable(drawable);
        if (drawable != null) {
            return true;
        }
        return false;
    }

    private void applyAction(SettingItemContract.Presenter presenter, boolean subscribed) {
        if (subscribed) {
            presenter.getModel().setAction(this.subscribeAction);
            // Data is set only in this branch; the other branch leaves the model's data as it was.
            presenter.getModel().setData(this.extraData);
            return;
        }
        presenter.getModel().setAction(this.cancelAction);
    }

    private void loadSubscribeData(SettingItemContract.Presenter presenter) {
        // Loaded once per view. For types other than 218, 219 and 272 both fields stay null, so
        // the action set is null and the lookup repeats on the next bind.
        if (this.extraData == null || this.cancelAction == null) {
            int type = getItemType(presenter);
            if (type == 218) {
                this.extraData = ActionFactory.createMinePageData("mine_favor", 9);
                this.cancelAction = ActionFactory.getFavorAction();
            } else if (type == 219) {
                this.extraData = ActionFactory.createMinePageData("mine_order", 8);
                this.cancelAction = ActionFactory.getOrderAction();
            } else if (type == 272) {
                this.extraData = ActionFactory.createMinePageData("mine_follow", 14);
                this.cancelAction = ActionFactory.getFollowAction();
            }
        }
    }

    private int getItemType(SettingItemContract.Presenter presenter) {
        return presenter.getModel().getType();
    }

    private CuteImage getLTBigCorner() {
        return getCuteImage("ID_CORNER_L_T_1");
    }
}
