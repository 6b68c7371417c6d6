/*
 * Contract for a card header's presenter: the title, the selected tab index and the policy told
 * about tab selection.
 */
package com.norlelor.uikit.contract;

import com.norlelor.uikit.actionpolicy.HeaderTabActionPolicy;

public interface HeaderContract {
    interface Presenter {
        String getTitle();

        int getTabIndex();

        HeaderTabActionPolicy getHeaderTabActionPolicy();
    }
}
