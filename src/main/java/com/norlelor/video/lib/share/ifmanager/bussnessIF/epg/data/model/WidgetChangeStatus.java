/*
 * Three states: no change, a tab added, or all tabs added.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/**
 * What changed in the home page's tabs.
 */
public enum WidgetChangeStatus {
    Default,
    TabAdded,
    TabAddedAll
}
