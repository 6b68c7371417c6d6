/*
 * Collects account listeners in a copy-on-write list, so one can be added while the list is being
 * walked; the same listener added twice is kept twice.
 */
package com.norlelor.sdk.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager {
    private final List<AccountListener> mListeners = new CopyOnWriteArrayList<AccountListener>();

    public void addAccountListener(AccountListener listener) {
        mListeners.add(listener);
    }

    public interface AccountListener {
        void OnStateChanged(Account account, int state, boolean fromUser);

        void OnBenefitChanged(Account account, int state);
    }
}
