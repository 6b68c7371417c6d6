/*
 * Immutable pair of a button's display name and its ActionBarType. Both are kept as given, null
 * included, and returned by the two getters.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.data;

/**
 * One button of the action bar: its name and kind.
 */
public class ActionBarItemInfo {
    private final String mName;
    private final ActionBarType mActionType;

    public ActionBarItemInfo(String name, ActionBarType actionType) {
        mName = name;
        mActionType = actionType;
    }

    public String getName() {
        return mName;
    }

    public ActionBarType getActionType() {
        return mActionType;
    }
}
