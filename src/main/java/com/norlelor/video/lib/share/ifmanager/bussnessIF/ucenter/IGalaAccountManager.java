package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

public interface IGalaAccountManager {
    String getUserId();

    String getUserType();
}
