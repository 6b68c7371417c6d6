/*
 * Stand-in for the maker's sign-in service: nobody is ever signed in, so the user is the device's
 * guest, with no user id and no user type.
 */
package com.norlelor.video.lib.share.account;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

public class GalaAccountManager implements IGalaAccountManager {
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getUserType() {
        return "";
    }

    @Override
    public boolean isLogin(Context context) {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    /**
     * A guest has no details to fetch.
     */
    @Override
    public void updateUserInfo() {
    }
}
