/*
 * Card view that exposes its background, title and icon image blocks, each found by id on first
 * request and cached in a field.
 */
package com.norlelor.video.app.epg.uikit.view.dailynews;

import android.content.Context;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

public class DailyNewsEntranceView extends UIKitCloudItemView {
    private CuteImage titleView;
    private CuteImage iconView;
    private CuteImage bgView;

    public DailyNewsEntranceView(Context context) {
        super(context);
    }

    public CuteImage getBGView() {
        if(bgView==null) {
            bgView=getCuteImage("ID_INNER_BG");
        }
        return bgView;
    }

    public CuteImage getTitleView() {
        // The title here is an image block looked up under ID_TITLE; as with the other getters, a
        // null lookup is retried on each call.
        if(titleView==null) {
            titleView=getCuteImage("ID_TITLE");
        }
        return titleView;
    }

    public CuteImage getIconView() {
        if(iconView==null) {
            iconView=getCuteImage("ID_IMAGE");
        }
        return iconView;
    }
}
