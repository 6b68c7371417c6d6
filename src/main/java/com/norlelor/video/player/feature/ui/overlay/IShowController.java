/*
 * Contract for an overlay component, chosen by an integer view mask, that says whether it needs
 * showing, shows and hides, gives its screen region and priority, and sets an auto-hide delay.
 */
package com.norlelor.video.player.feature.ui.overlay;

import java.util.HashSet;

public interface IShowController {

    public enum ViewStatus {
        STATUS_INVALID,
        STATUS_HIDE,
        STATUS_SHOW
    } 

    public ViewStatus getCurrentState(); 

    public boolean isNeedShow(int viewMask);

    public void show(int viewMask);
    
    public void hide(int viewMask);

    public void onShowReady(int viewMask);

    public HashSet<Integer> getRegion(int viewMask);

    public int getPriority(int viewMask);

    /**
     * @return Auto Dismiss Time
     */
    public int getHideDelayTime();
}
