/*
 * Implements IInactiveUserManager.Wrapper by forwarding every call to a singleton. Activity
 * entries, the event stream and the AI player detail string go to InactiveUserManager, and the
 * promotion unread flag goes to PromotionUnreadManager. It keeps no state of its own, so all
 * proxies see the same data.
 */
package com.norlelor.video.app.epg.inactiveuser;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.IInactiveUserManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.InactiveUserEvent;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

import io.reactivex.Observable;

public class InactiveUserManagerProxy extends IInactiveUserManager.Wrapper
{
    public InactiveUserManagerProxy()
    {
    }
    
    @Override
    public void addInactiveUserActivity(String activityKey, InactiveUserModel activity)
    {
        InactiveUserManager.getInstance().addActivity(activityKey, activity);
    }
    
    @Override
    public InactiveUserModel getInactiveUserActivity(String activityKey)
    {
        return InactiveUserManager.getInstance().getActivity(activityKey);
    }
    
    /**
     * Hands back whatever publish() returns; what subscribers receive and when depends entirely on
     * InactiveUserManager.
     */
    @Override
    public Observable<InactiveUserEvent> onPublish()
    {
        return InactiveUserManager.getInstance().publish();
    }
    
    /**
     * The unread flag is the only value routed to PromotionUnreadManager rather than
     * InactiveUserManager.
     */
    @Override
    public void setPromotionUnreadState(boolean isUnread)
    {
        PromotionUnreadManager.getInstance().setUnreadState(isUnread);
    }
    
    @Override
    public boolean getPromotionUnreadState()
    {
        return PromotionUnreadManager.getInstance().getUnreadState();
    }

    @Override
    public void setAIPlayerActivityDetailString(String aiplayerActivityDetail)
    {
        InactiveUserManager.getInstance().setAIPlayerActivityDetail(aiplayerActivityDetail);
    }

    @Override
    public String getAIPlayerActivityDetailString()
    {
        return InactiveUserManager.getInstance().getAIPlayerActivityDetail();
    }
}
