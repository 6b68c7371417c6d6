/*
 * Caches channels by id in one shared, thread-safe map.
 */
package com.norlelor.video.app.epg.home.data.provider;

import com.norlelor.tvapi.tv2.model.Channel;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The channels the TV API gave, by id.
 */
public class ChannelProvider {
    private static final ChannelProvider INSTANCE = new ChannelProvider();
    /**
     * A concurrent map lets any thread read or add entries without locking.
     */
    private final ConcurrentHashMap<Integer, Channel> channels = new ConcurrentHashMap<Integer, Channel>();

    public static ChannelProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a channel of that id has been loaded.
     */
    public Channel getChannel(int id) {
        // The int id is boxed into an Integer key, so ids match by value.
        return channels.get(id);
    }
}
