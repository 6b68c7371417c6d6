/*
 * Carries a tab change along the home screen's event path. Each instance pairs a
 * WidgetChangeStatus with at most one payload: a list of tab models, a single model or a tab
 * index, depending on which constructor or factory built it. Payload fields that a given path does
 * not set stay null, or 0 for the index, so readers should switch on getTabStatus before reading a
 * payload.
 */
package com.norlelor.video.app.epg.home.event;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

import java.util.List;

public class TabEvent {
    private List<TabModel> tabModels;
    private TabModel tabModel;
    private WidgetChangeStatus tabStatus;
    /**
     * Stays 0 unless the index constructor was used, so an index of 0 cannot be told apart from no
     * index.
     */
    private int tabIndex;

    private TabEvent() {
    }

    public TabEvent(List<TabModel> models, WidgetChangeStatus s) {
        tabModels = models;
        tabStatus = s;
    }

    private TabEvent(TabModel model, WidgetChangeStatus s) {
        tabModel = model;
        tabStatus = s;
    }

    /**
     * Creates an event without tab models and with the default status.
     */
    public static TabEvent defaultTabBuildEvent() {
        TabEvent event = new TabEvent();
        event.tabStatus = WidgetChangeStatus.Default;
        return event;
    }

    /**
     * Creates an event carrying a single added tab model.
     */
    public static TabEvent tabAddedEvent(TabModel tabModel) {
        TabEvent event = new TabEvent(tabModel, WidgetChangeStatus.TabAdded);
        return event;
    }

    public static TabEvent tabAddedAllEvent() {
        TabEvent event = new TabEvent();
        event.tabStatus = WidgetChangeStatus.TabAddedAll;
        return event;
    }

    public TabEvent(int tabIndex, WidgetChangeStatus s) {
        this.tabIndex = tabIndex;
        tabStatus = s;
    }

    public List<TabModel> getTabModels() {
        return tabModels;
    }

    public TabModel getTabModel() {
        return tabModel;
    }

    public WidgetChangeStatus getTabStatus() {
        return tabStatus;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public String toString() {
        // Prints only the status and the list. Events from tabAddedEvent or the index constructor
        // therefore log models@null and hide their payload.
        return "tab status = " + tabStatus + ",  models@" + tabModels;
    }

}
