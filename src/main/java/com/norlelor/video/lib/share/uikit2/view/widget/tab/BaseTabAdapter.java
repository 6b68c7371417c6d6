/*
 * Base adapter with one settable field, the tab action policy. It starts null, so readers check it
 * before notifying it.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;

/**
 * Holds the policy told of the chosen tab.
 */
public abstract class BaseTabAdapter {
    private HeaderTabActionPolicy actionPolicy;

    public HeaderTabActionPolicy getActionPolicy() {
        return this.actionPolicy;
    }

    public void setActionPolicy(HeaderTabActionPolicy actionPolicy) {
        this.actionPolicy = actionPolicy;
    }
}
