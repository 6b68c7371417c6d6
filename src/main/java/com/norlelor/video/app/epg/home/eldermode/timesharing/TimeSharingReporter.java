/*
 * Sends an item-click pingback for an item on one elder-mode card, adding card and tab data.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import android.content.Context;

import com.norlelor.uikit.card.Card;
import com.norlelor.video.app.epg.uikit.contract.UikitItemContract;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.home.pingback.HomePingbackFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;

/**
 * Click pingbacks of the items of one card on the elder-mode home page.
 */
public class TimeSharingReporter {
    private final Card card;

    public TimeSharingReporter(Card card, Context context) {
        // The context is not stored here.
        this.card = card;
    }

    public void reportClick(String rpage, String rseat, String video, UikitItemContract.ItemHolder item, String block) {
        // A missing card or model gives an empty c1; a model id of 12 gives "12".
        String cardId = card == null || card.getModel() == null ? "" : String.valueOf(card.getModel().getId());
        // The item must not be null; only its model may be missing, which gives an empty item
        // value.
        String itemId = item.getModel() == null ? "" : String.valueOf(item.getModel().getId());
        // The tab comes from PingBackUtils when the click happens, and setOthersNull is applied
        // just before the post.
        HomePingbackFactory.instance().createPingback(HomePingbackType.ClickPingback.ITEM_CLICK_PINGBACK).addItem("rpage", rpage).addItem("block", block).addItem("rseat", rseat).addItem("r", video).addItem("c1", cardId).addItem("item", itemId).addItem("tab", PingBackUtils.getTabName()).setOthersNull().post();
    }
}
