/*
 * Turns a plugin-list JSON string into a PluginListInfo holding the parsed root object, the
 * distinct plugins built by CertainPlugin.fromJSON, and their package names in the same order.
 * parsePluginJson reads a top-level "bundles" array, while parseRemotePluginJson reads "contents"
 * inside "data". Both fetch each element through readObj and pass the source tag on to every
 * plugin. An empty or null string yields null.
 */
package com.norlelor.video.module.plugincenter.bean.download;

import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginListInfo {

    private static final String TAG = "PluginListInfo";

    public List<String> hostPackageNameList;
    public ArrayList<CertainPlugin> certainPlugins;
    public JSONObject pluginListJson;

    /**
     * A missing "bundles" array is tolerated because the loop condition checks it for null, so the
     * result then holds the root JSON and two empty lists.
     */
    public static PluginListInfo parsePluginJson(String jsonStr, String source) {
        PluginListInfo pluginListInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            pluginListInfo = new PluginListInfo();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.optJSONArray("bundles");

                pluginListInfo.pluginListJson = jsonObject;
                pluginListInfo.certainPlugins = new ArrayList<>();
                pluginListInfo.hostPackageNameList = new ArrayList<>();

                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    CertainPlugin certainPlugin = CertainPlugin.fromJSON(readObj(jsonArray, i), source);
                    // Null plugins are skipped, and duplicates as judged by CertainPlugin's equals
                    // are kept once, so hostPackageNameList stays index-aligned with
                    // certainPlugins.
                    if (certainPlugin != null && !pluginListInfo.certainPlugins.contains(certainPlugin)) {
                        pluginListInfo.certainPlugins.add(certainPlugin);
                        pluginListInfo.hostPackageNameList.add(certainPlugin.getPackageName());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pluginListInfo;
    }


    public static PluginListInfo parseRemotePluginJson(String jsonStr, String source) {
        PluginListInfo pluginListInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            pluginListInfo = new PluginListInfo();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getJSONObject and getJSONArray throw when "data" or "contents" is missing, so
                // such input ends in the catch below rather than producing empty lists.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    JSONArray jsonArray = dataObject.getJSONArray("contents");
                    pluginListInfo.pluginListJson = jsonObject;
                    pluginListInfo.certainPlugins = new ArrayList<>();
                    pluginListInfo.hostPackageNameList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CertainPlugin certainPlugin = CertainPlugin.fromJSON(readObj(jsonArray, i), source);
                        if (certainPlugin != null && !pluginListInfo.certainPlugins.contains(certainPlugin)) {
                            pluginListInfo.certainPlugins.add(certainPlugin);
                            pluginListInfo.hostPackageNameList.add(certainPlugin.getPackageName());
                        }
                    }
                } else {
                    PluginDebugLog.installLog(TAG, "parseRemotePluginJson error, not data.");
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pluginListInfo;
    }

    /**
     * Returns null for a null array, an out-of-range index, or an element that is not a JSON
     * object, and fromJSON then receives that null.
     */
    public static JSONObject readObj(JSONArray jsonArr, int index) {
        JSONObject result = null;
        if (jsonArr != null && index >= 0 && index < jsonArr.length()) {
            result = jsonArr.optJSONObject(index);
        }
        return result;
    }
}
