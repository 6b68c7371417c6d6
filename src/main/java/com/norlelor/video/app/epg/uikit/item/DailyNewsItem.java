/*
 * Holds the labels of the daily news card and, once a view is attached through setView, tells that
 * view to restart its switching whenever a new label list arrives. The theme is read from the
 * parent on every call and gives the suffix for themed focus resources.
 */
package com.norlelor.video.app.epg.uikit.item;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.uikit.contract.UikitItemContract;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/**
 * The daily news item: its labels, each with its news. New labels restart the view's switching.
 */
public class DailyNewsItem extends Item implements UikitItemContract.ItemHolder {
    private List<DailyLabelModel> dailyLabels;
    private UikitItemContract.SwitchView view;

    @Override
    public void setView(UikitItemContract.SwitchView view) {
        this.view = view;
    }

    public List<DailyLabelModel> getDailyLabels() {
        return dailyLabels;
    }

    public void setDailyLabels(List<DailyLabelModel> dailyLabels) {
        this.dailyLabels = dailyLabels;
        // With no view attached the labels are only stored and no switch is started.
        if (view != null) {
            view.startSwitch();
        }
    }

    public String getTheme() {
        return getParent() == null ? null : getParent().getTheme();
    }

    /**
     * The ending of the focus resources of this item's theme: "_" and the theme, or empty.
     */
    public String getSkinEndsWith() {
        String theme = getTheme();
        // Example: theme "night" gives "_night"; a null or empty theme, or no parent at all, gives
        // "".
        return theme == null || theme.isEmpty() ? "" : "_" + theme;
    }
}
