/*
 * Models one plugin version, parsed from JSON, written back by toJsonStr with the same keys, and
 * ordered by numeric version parts. switchToState replaces the current state object and tells the
 * registered observers that care. Transient fields hold runtime links (the download item, host
 * list, app proxy and observers), which neither toJsonStr nor Java serialization keeps. The
 * min-version and offline checks go through the app proxy, which may be unset.
 */
package com.norlelor.video.module.plugincenter.bean;

import android.text.TextUtils;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;
import com.norlelor.video.module.plugincenter.bean.state.OriginalState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One version of a plugin as a configuration lists it: package "pkg", version "version",
 * lowest app version "support_min_version", the plugins it relies on under "dependencies" (each
 * with its "uri"), its file's "url" and "md5", "keep_strategy" (1: never uninstalled), and the
 * class of its state under "plugin_state". A stored instance also keeps "from_source" and
 * "plugin_type".
 */
public class PluginConfigurationInstance implements Serializable, Comparable<PluginConfigurationInstance> {

    public String packageName;
    public String pluginVer;
    public String support_min_version;
    public List<String> dependencies = new ArrayList<>();
    public int pluginType;
    public int fromSource;
    public String url;
    public String md5;
    public int keepStrategy;
    public BasePluginState pluginState;
    public CertainPlugin certainPlugin;
    public transient DownloadItem downloadItem;
    /**
     * The host list this version was fetched with, set before it is downloaded or installed.
     */
    public transient PluginListInfo hostPluginInformation;
    private transient IPluginAppProxy mAppProxy;
    private transient List<IPluginObserver> mObservers = new CopyOnWriteArrayList<>();

    public PluginConfigurationInstance(CertainPlugin certainPlugin, JSONObject json) {
        this.certainPlugin = certainPlugin;
        // optString and optInt never throw: a missing key falls back to a default, 0 for the
        // numbers, so a sparse listing still builds an instance.
        packageName = json.optString("pkg");
        pluginVer = json.optString("version");
        support_min_version = json.optString("support_min_version");
        url = json.optString("url");
        md5 = json.optString("md5");
        keepStrategy = json.optInt("keep_strategy");
        fromSource = json.optInt("from_source");
        pluginType = json.optInt("plugin_type");
        JSONArray array = json.optJSONArray("dependencies");
        // A missing array ends the loop at once, and entries that are not JSON objects are skipped
        // rather than failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject dependency = array.optJSONObject(i);
            if (dependency != null) {
                dependencies.add(dependency.optString("uri"));
            }
        }
        // BasePluginState.create resolves the stored state class name. When it gives null, this
        // object's own turnToOriginalState picks the start state, so a BuiltInInstance starts as
        // downloaded.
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
        // The dependency list is shared with the source, not copied, so a change to one shows in
        // the other.
        dependencies = source.dependencies;
        pluginType = source.pluginType;
        fromSource = source.fromSource;
        url = source.url;
        md5 = source.md5;
        keepStrategy = source.keepStrategy;
        // Observers, the download item and the host list are not carried over; the copy starts
        // with an empty observer list.
        mAppProxy = source.mAppProxy;
        // A fresh state of the same class is built for this instance, so the state refers to the
        // copy; the source must already have a state.
        pluginState = BasePluginState.create(this, source.pluginState.getClass().getName());
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void addPluginObserver(IPluginObserver observer) {
        // Duplicates are ignored, so an observer is told once per change. The copy-on-write list
        // lets observers be added while switchToState is iterating.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /**
     * Moves to the state and tells each observer that cares.
     */
    public void switchToState(BasePluginState state) {
        // The state is set before notifying, so observers that read pluginState see the new one.
        pluginState = state;
        for (IPluginObserver observer : mObservers) {
            if (observer.careAboutStateChange(this)) {
                observer.onPluginStateChanged(this);
            }
        }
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
        // Example: app 2.5 against minimum 2.10 compares 5 with 10, so the check fails; app 2.10
        // against minimum 2.9 passes.
        return TextUtils.isEmpty(support_min_version) || TextUtils.isEmpty(appVersion)
                || compareVersion(appVersion, support_min_version) >= 0;
    }

    /**
     * A plugin can go offline while it is not running.
     */
    public boolean canOffLine() {
        // Without an app proxy, nothing can be known to be running, so going offline is allowed.
        return mAppProxy == null || !mAppProxy.isPluginRunning(this);
    }

    public void turnToOffLineState() {
        pluginState = new BasePluginState(this);
        pluginState.stateLevel = BasePluginState.STATE_LEVEL_OFFLINE;
    }

    public void turnToOriginalState() {
        pluginState = new OriginalState(this);
    }

    /**
     * Takes the configuration of the same version from a newer listing; the state stays.
     */
    public PluginConfigurationInstance update(PluginConfigurationInstance newer) {
        // Only equal versions are merged, and a different version leaves this instance unchanged.
        // Versions 1.0 and 1 count as equal here.
        if (newer != null && compareTo(newer) == 0) {
            support_min_version = newer.support_min_version;
            // The newer listing's list object is taken over, not copied; url, md5 and the state
            // stay as they were.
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
            json.put("url", url);
            json.put("md5", md5);
            json.put("keep_strategy", keepStrategy);
            json.put("from_source", fromSource);
            json.put("plugin_type", pluginType);
            JSONArray array = new JSONArray();
            for (String uri : dependencies) {
                // put returns the JSONObject, so each dependency becomes an object with one uri
                // key, which is the shape the constructor reads.
                array.put(new JSONObject().put("uri", uri));
            }
            json.put("dependencies", array);
            // Only the state's class name is stored; its level is not, and the constructor
            // rebuilds the state from the name.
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

    public static int compareVersion(String left, String right) {
        // A null version has no parts, so it compares equal to 0 or 0.0.
        String[] lefts = left == null ? new String[0] : left.split("\\.");
        String[] rights = right == null ? new String[0] : right.split("\\.");
        for (int i = 0; i < Math.max(lefts.length, rights.length); i++) {
            // A missing trailing part counts as 0, so 1.2 and 1.2.0 are equal.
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
            // A part that is not a number, or that exceeds the long range, counts as 0, so 1.beta
            // equals 1.0.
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
