/*
 * A cloud item view for one history entry. It looks up its image and text blocks by id on first
 * use and caches them. It fills the title and description from a LongHistoryItemModel, or blanks
 * them for the empty state, and turns center or enter presses into clicks. setData and setEmptyUI
 * pass opposite values to the empty image's setVisible.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

public class HistoryContentView extends UIKitCloudItemView {
  
    private CuteImage bgView;
    private CuteImage emptyContentView;
    private CuteText titleText;
    private CuteText descText;

    public HistoryContentView(Context ctx)
    {
        super(ctx);
    }
           
    public CuteImage getBGView()
    {
        // A null lookup is not cached, so a missing block is searched for again on every call.
        if (null == bgView)
        {
            bgView = getCuteImage("ID_INNER_BG");
        }
        return bgView;
    }

    public CuteImage getEmptyContentView() {
        if (null == emptyContentView)
        {
            emptyContentView = getCuteImage("ID_IMAGE");
        }
        return emptyContentView;
    }

    private CuteText getTitleView() {

        if (null == titleText)
        {
            titleText = getCuteText("ID_TITLE");
        }
        return titleText;
    }

    private CuteText getDescView() {
        if (null == descText)
        {
            descText = getCuteText("ID_DESC");
        }
        return descText;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event becomes a click and is consumed; the matching up event goes to the
        // default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            performClick();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public void setEmptyUI() {
        // These calls only fill the cached fields; the null checks below cover ids absent from the
        // layout.
        getTitleView();
        getDescView();
        getEmptyContentView();
        if (null != titleText)
        {
            titleText.setText("");
        }
        if (null != descText)
        {
            descText.setText("");
        }
        if (null != emptyContentView) {
            emptyContentView.setVisible(1);
        }
    }

    public void setData(LongHistoryItemModel itemModel) {
        // A null model leaves the current texts and empty image unchanged.
        if (null == itemModel) {
            return;
        }
        getTitleView();
        getDescView();
        if (null != titleText)
        {
            titleText.setText(itemModel.mTitle);
            // The content description follows the title only when the title block exists.
            setContentDescription(itemModel.mTitle);
        }
        if (null != descText)
        {
            descText.setText(itemModel.mDesc);
        }
        getEmptyContentView();
        if (null != emptyContentView) {
            emptyContentView.setVisible(0);
        }
    }

    public static class LongHistoryItemModel {
        public String mTitle;
        public String mDesc;
        public int mPercent;
    }
}
