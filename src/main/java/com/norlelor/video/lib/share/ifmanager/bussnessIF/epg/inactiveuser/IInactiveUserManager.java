/*
 * Keeps inactive-user activities by key and publishes an InactiveUserEvent for each addition,
 * alongside a promotion unread flag and an AI player detail string; implementations extend Wrapper
 * to carry the IInterfaceWrapper mark.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

import io.reactivex.Observable;

/**
 * The activities that win back users who stopped watching, and the unread mark of the promotion.
 */
public interface IInactiveUserManager {
    /**
     * Adding under a key is announced through onPublish; a subscriber that joins later sees only
     * later additions, so it reads earlier ones with getInactiveUserActivity.
     */
    void addInactiveUserActivity(String activityKey, InactiveUserModel activity);

    InactiveUserModel getInactiveUserActivity(String activityKey);

    /**
     * Tells each activity added after subscribing.
     */
    Observable<InactiveUserEvent> onPublish();

    void setPromotionUnreadState(boolean isUnread);

    boolean getPromotionUnreadState();

    void setAIPlayerActivityDetailString(String aiplayerActivityDetail);

    String getAIPlayerActivityDetailString();

    abstract class Wrapper implements IInactiveUserManager, IInterfaceWrapper {
    }
}
