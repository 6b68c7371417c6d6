package com.norlelor.video.module.plugincenter.bean;

import android.text.TextUtils;

import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One version of a plugin as a configuration lists it: package "pkg", version "version",
 * lowest app version "support_min_version", the plugins it relies on under "dependencies" (each
 * with its "uri"), and the class of its state under "plugin_state".
 */
public class PluginConfigurationInstance implements Serializable, Comparable<PluginConfigurationInstance> {

    public String packageName;
    public String pluginVer;
    public String support_min_version;
    public List<String> dependencies = new ArrayList<>();
    public int pluginType;
    public int fromSource;
    public BasePluginState pluginState;
    public CertainPlugin certainPlugin;
    private transient IPluginAppProxy mAppProxy;

    public PluginConfigurationInstance(CertainPlugin certainPlugin, JSONObject json) {
        this.certainPlugin = certainPlugin;
        packageName = json.optString("pkg");
        pluginVer = json.optString("version");
        support_min_version = json.optString("support_min_version");
        JSONArray array = json.optJSONArray("dependencies");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject dependency = array.optJSONObject(i);
            if (dependency != null) {
                dependencies.add(dependency.optString("uri"));
            }
        }
        pluginState = BasePluginState.create(this, json.optString("plugin_state"));
        if (pluginState == null) {
            turnToOriginalState();
        }
    }

    public PluginConfigurationInstance(JSONObject json, CertainPlugin certainPlugin) {
        this(certainPlugin, json);
    }

    /**
     * Takes over the fields of a copy, as RelyOnPluginConfigurationInstance does.
     */
    protected PluginConfigurationInstance(CertainPlugin certainPlugin, PluginConfigurationInstance source) {
        this.certainPlugin = certainPlugin;
        packageName = source.packageName;
        pluginVer = source.pluginVer;
        support_min_version = source.support_min_version;
        dependencies = source.dependencies;
        pluginType = source.pluginType;
        fromSource = source.fromSource;
        mAppProxy = source.mAppProxy;
        pluginState = BasePluginState.create(this, source.pluginState.getClass().getName());
    }

    public IPluginAppProxy getAppProxy() {
        return mAppProxy;
    }

    public void setAppProxy(IPluginAppProxy appProxy) {
        mAppProxy = appProxy;
    }

    /**
     * Whether the app is at least the plugin's lowest supported version; true when either is
     * unknown.
     */
    public boolean isSupportMinVersion() {
        String appVersion = mAppProxy != null ? mAppProxy.getAppVersion() : null;
        return TextUtils.isEmpty(support_min_version) || TextUtils.isEmpty(appVersion)
                || compareVersion(appVersion, support_min_version) >= 0;
    }

    /**
     * A plugin can go offline while it is not running.
     */
    public boolean canOffLine() {
        return mAppProxy == null || !mAppProxy.isPluginRunning(this);
    }

    public void turnToOffLineState() {
        pluginState = new BasePluginState(this);
        pluginState.stateLevel = BasePluginState.STATE_LEVEL_OFFLINE;
    }

    public void turnToOriginalState() {
        pluginState = new BasePluginState(this);
    }

    /**
     * Takes the configuration of the same version from a newer listing; the state stays.
     */
    public PluginConfigurationInstance update(PluginConfigurationInstance newer) {
        if (newer != null && compareTo(newer) == 0) {
            support_min_version = newer.support_min_version;
            dependencies = newer.dependencies;
        }
        return this;
    }

    public String toJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", packageName);
            json.put("version", pluginVer);
            json.put("support_min_version", support_min_version);
            JSONArray array = new JSONArray();
            for (String uri : dependencies) {
                array.put(new JSONObject().put("uri", uri));
            }
            json.put("dependencies", array);
            json.put("plugin_state", pluginState.getClass().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Orders by version, part by part: "1.10" is above "1.9".
     */
    @Override
    public int compareTo(PluginConfigurationInstance other) {
        return compareVersion(pluginVer, other.pluginVer);
    }

    static int compareVersion(String left, String right) {
        String[] lefts = left == null ? new String[0] : left.split("\\.");
        String[] rights = right == null ? new String[0] : right.split("\\.");
        for (int i = 0; i < Math.max(lefts.length, rights.length); i++) {
            long l = i < lefts.length ? parse(lefts[i]) : 0;
            long r = i < rights.length ? parse(rights[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "PluginConfigurationInstance{" + packageName + " " + pluginVer + ", state=" + pluginState.stateLevel + "}";
    }
}
