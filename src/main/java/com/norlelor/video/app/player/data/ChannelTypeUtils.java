/*
 * Maps a channel id to its decimal string, so channel 6 gives "6".
 */
package com.norlelor.video.app.player.data;

/**
 * The channel type that the recommend API is given for a channel.
 */
public class ChannelTypeUtils {
    /**
     * The API takes the channel id itself as the channel type.
     */
    public static String getChannelTypeValue(int chnId) {
        return String.valueOf(chnId);
    }
}
