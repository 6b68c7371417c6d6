/*
 * A process-wide flag, false until it is set, kept volatile so that a value written on one thread
 * is seen on others.
 */
package com.norlelor.video.app.epg.inactiveuser;

/**
 * Whether the promotion for inactive users is still unread.
 */
public class PromotionUnreadManager {
    private static final PromotionUnreadManager INSTANCE = new PromotionUnreadManager();
    private volatile boolean mUnread;

    public static PromotionUnreadManager getInstance() {
        return INSTANCE;
    }

    public void setUnreadState(boolean isUnread) {
        mUnread = isUnread;
    }

    public boolean getUnreadState() {
        return mUnread;
    }
}
