/*
 * Persists plugin records in the "plugin_center" preference file. The host and common lists are
 * each one JSON string that is read whole, changed and written back whole, and a few host flags
 * sit beside them as single values. A new PreferenceStore is opened on every call, so nothing is
 * held in memory here. The two list writers are synchronized on the class so that one
 * read-modify-write cannot lose another's change; the readers and the flag methods take no lock.
 */
package com.norlelor.video.plugincenter;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.PreferenceStore;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores the plugin center's host and common plugin lists, each a JSON array of
 * CertainPlugin.toJSON(), and the flags about the host plugins.
 */
public class PluginPersistenceManager {
    private static final String NAME = "plugin_center";

    private static PreferenceStore store(Context context) {
        return new PreferenceStore(context, NAME);
    }

    private static String key(boolean isHost) {
        return isHost ? "host_plugins" : "common_plugins";
    }

    private static JSONArray read(Context context, boolean isHost) {
        try {
            // Unreadable JSON is read as an empty list, so a corrupt entry looks like no plugins
            // at all and the next save overwrites it.
            return new JSONArray(store(context).get(key(isHost), "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Replaces the whole stored list with the map's values, in the map's iteration order; an empty
     * map stores an empty list.
     */
    public static synchronized void savePlugins(Context context, Map<String, CertainPlugin> plugins, boolean isHost) {
        JSONArray array = new JSONArray();
        for (CertainPlugin plugin : plugins.values()) {
            array.put(plugin.toJSON());
        }
        store(context).save(key(isHost), array.toString());
    }

    /**
     * Saves the instance with the rest of its plugin, in place of what was stored for that plugin.
     */
    public static synchronized void savePluginConfigurationInstance(Context context, PluginConfigurationInstance pci) {
        CertainPlugin plugin = pci.certainPlugin;
        if (context == null || plugin == null) {
            return;
        }
        boolean isHost = plugin.isHostPlugin();
        JSONArray saved = read(context, isHost);
        JSONArray array = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject other = saved.optJSONObject(i);
            // Entries with the same package name are dropped so the plugin appears only once; the
            // fresh entry is then appended, which moves it to the end of the list.
            if (other != null && !plugin.getPackageName().equals(other.optString("packageName"))) {
                array.put(other);
            }
        }
        array.put(plugin.toJSON());
        store(context).save(key(isHost), array.toString());
    }

    public static List<CertainPlugin> getPlugins(Context context, boolean isHost) {
        List<CertainPlugin> plugins = new ArrayList<>();
        JSONArray saved = read(context, isHost);
        for (int i = 0; i < saved.length(); i++) {
            JSONObject json = saved.optJSONObject(i);
            // Entries that are not objects, or that have no instance array, are skipped without a
            // trace.
            JSONArray instances = json != null ? json.optJSONArray("certainInstances") : null;
            if (instances == null) {
                continue;
            }
            // Only the package name and the instances are restored on the CertainPlugin, and each
            // instance is built with this plugin.
            CertainPlugin plugin = new CertainPlugin();
            plugin.setPackageName(json.optString("packageName"));
            for (int j = 0; j < instances.length(); j++) {
                PluginConfigurationInstance pci = new PluginConfigurationInstance(plugin, instances.optJSONObject(j));
                // An instance with dependencies is rebuilt as a RelyOnPluginConfigurationInstance
                // that wraps the plain one.
                if (!pci.dependencies.isEmpty()) {
                    pci = new RelyOnPluginConfigurationInstance(plugin, pci);
                }
                plugin.pciInstances.add(pci);
            }
            plugins.add(plugin);
        }
        return plugins;
    }

    public static boolean isHostLoadError(Context context) {
        return store(context).get("host_load_error", false);
    }

    public static void setHostLoadError(Context context, boolean error) {
        store(context).save("host_load_error", error);
    }

    public static void setHostAllInInstalled(Context context, String installed) {
        store(context).save("host_all_installed", installed);
    }

    public static String getHostPluginsConfig(Context context) {
        return store(context).get("host_plugins_config", "");
    }

    public static void setHostPluginsConfig(Context context, String config) {
        store(context).save("host_plugins_config", config);
    }

    public static void saveAppVersion(Context context, String version) {
        store(context).save("app_version", version);
    }
}
