/*
 * The card asks its item for nothing but an int type, through this single-method presenter.
 */
package com.norlelor.video.lib.share.uikit2.contract;

/**
 * Contract between the new-user gift card and its item.
 */
public interface NewUserGiftContract {
    interface Presenter {
        int getType();
    }
}
