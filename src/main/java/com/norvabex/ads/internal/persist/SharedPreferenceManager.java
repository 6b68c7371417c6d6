/*
 * A single instance wraps a PreferenceStore for the ad data, and init must run before any read or
 * write, as AdsClient's constructor ensures. It keeps text values under keys the caller chooses,
 * such as the last boot screen response, and the time of the last server request as a long.
 */
package com.norvabex.ads.internal.persist;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad data kept between starts.
 */
public class SharedPreferenceManager {
    private static final SharedPreferenceManager INSTANCE = new SharedPreferenceManager();
    private static final String KEY_REQ_SERVER_TIME = "req_server_time";
    private PreferenceStore store;

    public static SharedPreferenceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Calling init again replaces the store with a new one for the given context.
        store = new PreferenceStore(context, "cupid_ads");
    }

    /**
     * Each key's stored text, null for keys never saved.
     */
    public Map<String, String> getDataMapByKey(List<String> keys) {
        // Every requested key gets an entry, so the map's size always matches the list, and a
        // duplicate key is stored once.
        Map<String, String> data = new HashMap<String, String>();
        for (String key : keys) {
            data.put(key, store.get(key, (String) null));
        }
        return data;
    }

    public void saveData(String key, String value) {
        store.save(key, value);
    }

    /**
     * When, in ms since the epoch, the last request went to the ad server.
     */
    public long getReqServerTime() {
        // 0 when no request time has been saved yet.
        return store.get(KEY_REQ_SERVER_TIME, 0L);
    }

    public void saveReqServerTime(long time) {
        store.save(KEY_REQ_SERVER_TIME, time);
    }
}
