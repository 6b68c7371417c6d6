/*
 * Builds a fresh list on every call, so a caller may change it freely. Search comes first, history
 * second and VIP last.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the action bar, in their order. The VIP button's name changes with the user's
 * state, so it goes by either of two names.
 */
public class ActionBarDataFactory {
    public static final String VIP_NAME_PRIMARY = "开通VIP";
    public static final String VIP_NAME_SECONDARY = "VIP会员";

    public static List<ActionBarItemInfo> getActionBarItemList() {
        List<ActionBarItemInfo> items = new ArrayList<ActionBarItemInfo>();
        items.add(new ActionBarItemInfo("搜索", ActionBarType.SEARCH));
        items.add(new ActionBarItemInfo("历史记录", ActionBarType.RECORD));
        // The VIP button starts under the primary name, so code that matches it by name must
        // accept VIP_NAME_SECONDARY too.
        items.add(new ActionBarItemInfo(VIP_NAME_PRIMARY, ActionBarType.VIP));
        return items;
    }
}
