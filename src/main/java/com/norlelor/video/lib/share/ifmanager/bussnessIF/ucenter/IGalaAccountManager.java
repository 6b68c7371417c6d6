package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import android.content.Context;

public interface IGalaAccountManager {
    String getUserId();

    String getUserType();

    boolean isLogin(Context context);

    boolean isVip();

    /**
     * Fetches the signed-in user's details again.
     */
    void updateUserInfo();
}
