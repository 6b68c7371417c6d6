/*
 * A cloud item view that exposes its background, title and icon as image blocks. Each is looked up
 * by id on first request and kept for later calls, and a lookup that returns null is repeated next
 * time.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

public class HistoryEntranceView extends UIKitCloudItemView {
    
    private CuteImage bgView;
    private CuteImage titleView;
    private CuteImage iconView;

    public HistoryEntranceView(Context ctx) {
        super(ctx);
    }

    public CuteImage getBGView() {
        if (null == bgView) {
            bgView = getCuteImage("ID_INNER_BG");
        }
        return bgView;
    }

    public CuteImage getTitleView() {
        if (null == titleView) {
            titleView = getCuteImage("ID_TITLE");
        }
        return titleView;
    }

    public CuteImage getIconView() {
        if (null == iconView) {
            iconView = getCuteImage("ID_IMAGE");
        }
        return iconView;
    }
}
