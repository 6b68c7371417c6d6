/*
 * Card view that looks up its title, image and background blocks by id on first use and caches
 * them. updateContentUI sets the title's bottom margin from its rendered line count, and sets the
 * image block's visibility flag from whether the title has text.
 */
package com.norlelor.video.app.epg.uikit.view.dailynews;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class DailyNewsContentView extends UIKitCloudItemView {

    private CuteText titleView;
    private CuteImage bgView;
    private CuteImage imageView;

    public DailyNewsContentView(Context context) {
        super(context);
    }

    public CuteImage getBGView() {
        // Each getter caches its lookup; a null result is looked up again on the next call.
        if (bgView == null) {
            bgView=getCuteImage("ID_INNER_BG");
        }
        return bgView;
    }

    public CuteImage geEmptyContentView() {
        if (imageView == null) {
            imageView = getCuteImage("ID_IMAGE");
        }
        return imageView;
    }

    private CuteText getTitleView() {
        if (titleView == null) {
            titleView = getCuteText("ID_TITLE");
        }
        return titleView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An Enter or D-pad center key-down becomes a click and is consumed; the matching key-up
        // still goes to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            performClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setContentUI(String title) {
        if (getTitleView() != null) {
            getTitleView().setText(title);
        }
        updateContentUI();
    }

    public void updateContentUI() {
        getTitleView();
        geEmptyContentView();
        // Both blocks are required; if either lookup fails, nothing is changed.
        if (titleView == null || imageView == null) {
            return;
        }
        int layoutState = titleView.getRealLineCount();
        // Two lines get margin getPx(47) and one line gets getPx(90); any other count leaves the
        // margin as it was.
        if (layoutState == 2) {
            titleView.setMarginBottom(ResourceUtil.getPx(47));
        } else if (layoutState == 1) {
            titleView.setMarginBottom(ResourceUtil.getPx(90));
        }
        String s = titleView.getText();
        // The image block gets flag 0 when the title has text and 1 when the title is null or
        // empty.
        if (s != null&&!s.isEmpty()) {
            imageView.setVisible(0);
        } else {
            imageView.setVisible(1);
        }
    }
}
