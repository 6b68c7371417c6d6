/*
 * Three button kinds, one for each entry that ActionBarDataFactory builds.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.data;

/**
 * The kinds of the action bar's buttons.
 */
public enum ActionBarType {
    SEARCH,
    RECORD,
    VIP
}
