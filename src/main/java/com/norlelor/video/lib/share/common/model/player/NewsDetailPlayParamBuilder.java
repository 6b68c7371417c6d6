/*
 * Adds the channel name and the news tabs to the base arguments. setNewParams stores the
 * NewsParams as given, which may be null.
 */
package com.norlelor.video.lib.share.common.model.player;

/**
 * Opens the news detail page on one of the news tabs.
 */
public class NewsDetailPlayParamBuilder extends BasePlayParamBuilder {
    public String mChannelName;
    public NewsParams mNewsParams;

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setNewParams(NewsParams newsParams) {
        mNewsParams = newsParams;
    }
}
