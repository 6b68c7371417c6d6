/*
 * Groups every known version of one plugin as PluginConfigurationInstance objects in a list that
 * re-sorts on each add, so the highest version is always last. The selection methods scan that
 * list from the end and pick the newest instance that is installed, installable or downloadable
 * and supports the current minimum version. getDisplayedPluginConfigurationInstance combines these
 * scans, and getOldPciList compares against its result. fromJSON builds a plugin holding one
 * instance whose class depends on the source string, and toJSON writes the package name and all
 * instances back out. packageName and pluginType are cached lazily from the instances.
 */
package com.norlelor.video.module.plugincenter.bean;

import android.text.TextUtils;

import com.norlelor.basecore.utils.CollectionsUtil;
import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;
import com.norlelor.video.module.plugincenter.bean.state.InstalledState;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertainPlugin implements Serializable, Cloneable {

    private static final long serialVersionUID = -4116652550190646355L;
    /**
     * Adds through the synchronized wrapper reach OrderedArrayList.add, which keeps the list
     * sorted ascending and sets each instance's back-reference to this plugin.
     */
    public List<PluginConfigurationInstance> pciInstances = Collections.synchronizedList(new OrderedArrayList());
    private String packageName;
    /**
     * UNKNOW_PLUGIN_TYPE means not yet computed; getPluginType fills it in lazily from the instances.
     */
    private int pluginType = PluginConstance.UNKNOW_PLUGIN_TYPE;

    public boolean isHostPlugin() {
        return getPluginType() == PluginConstance.HOST_PLUGIN_TYPE;
    }

    /**
     * Takes HOST_PLUGIN_TYPE if any instance has it, otherwise the type of the last non-null instance. With
     * no non-null instance it stays UNKNOW_PLUGIN_TYPE and is computed again on the next call. Once set, later
     * adds do not change it.
     */
    private int getPluginType() {
        if (pluginType == PluginConstance.UNKNOW_PLUGIN_TYPE) {
            for (PluginConfigurationInstance pci : pciInstances) {
                if (pci != null) {
                    pluginType = pci.pluginType;
                    if (pci.pluginType == PluginConstance.HOST_PLUGIN_TYPE) {
                        break;
                    }
                }
            }
        }
        return pluginType;
    }

    public String getPackageName() {
        // Falls back to the first, lowest-sorted instance and caches its name. A null first
        // instance leaves the field empty, so the lookup runs again on the next call.
        if (TextUtils.isEmpty(packageName) && pciInstances.size() > 0) {
            PluginConfigurationInstance pci = pciInstances.get(0);
            if (pci != null) {
                packageName = pci.packageName;
            }
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public PluginConfigurationInstance getHighestVersionPluginConfigurationInstance() {
        // This relies on the ascending sort, so the last element is the highest version. It
        // returns null when there are no instances.
        return pciInstances.isEmpty() ? null : pciInstances.get(pciInstances.size() - 1);
    }

    public List<PluginConfigurationInstance> getOldPciList() {
        List<PluginConfigurationInstance> oldPciList = new ArrayList<>();
        for (PluginConfigurationInstance pci : pciInstances) {
            // The displayed instance is recomputed on every pass. An empty list returns an empty
            // result without calling it.
            PluginConfigurationInstance displayedInstance = getDisplayedPluginConfigurationInstance();
            if (pci != null && pci.compareTo(displayedInstance) < 0) {
                oldPciList.add(pci);
            }
        }
        return oldPciList;
    }

    /**
     * 需要显示的instance。
     * <p>
     * 最高版本的状态级别低于7时，优先取适配当前版本的已安装实例，其次取适配当前版本的可安装实例；
     * 都没有时取最高版本实例。
     */
    public PluginConfigurationInstance getDisplayedPluginConfigurationInstance() {
        PluginConfigurationInstance priorityPci = getHighestVersionPluginConfigurationInstance();
        // 已安装且适配当前版本的实例
        PluginConfigurationInstance installedInstance = null;
        // 可安装且适配当前版本的实例
        PluginConfigurationInstance statePci = null;
        // When the highest version's state level is STATE_LEVEL_INSTALLED or above, that instance is returned as is
        // and older ones are not searched.
        if (priorityPci != null && priorityPci.pluginState.stateLevel < BasePluginState.STATE_LEVEL_INSTALLED) {
            // The scan runs from highest to lowest, so the newest installed instance that supports
            // the minimum version wins.
            for (int i = pciInstances.size() - 1; i >= 0; i--) {
                PluginConfigurationInstance pci = pciInstances.get(i);
                if (pci.pluginState instanceof InstalledState && pci.isSupportMinVersion()) {
                    installedInstance = pci;
                    break;
                }
            }
        }
        // This is a separate scan for installable instances. It is only kept when no installed
        // match was found.
        if (priorityPci != null && priorityPci.pluginState.stateLevel < BasePluginState.STATE_LEVEL_INSTALLED) {
            for (int i = pciInstances.size() - 1; i >= 0; i--) {
                PluginConfigurationInstance pci = pciInstances.get(i);
                if (pci.pluginState.canInstall()
                        && pci.isSupportMinVersion()) {
                    statePci = pci;
                    break;
                }
            }
        }

        PluginConfigurationInstance ret;
        // Example: v1 is installed, v2 can be installed, and v3 is highest with a level below
        // installed. If v1 and v2 both support the minimum version, v1 is returned even though v2
        // is newer.
        if (installedInstance != null) {
            ret = installedInstance;
        } else if (statePci != null) {
            ret = statePci;
        } else {
            ret = priorityPci;
        }
        return ret;
    }

    @Override
    public CertainPlugin clone() {
        CertainPlugin certainPlugin = new CertainPlugin();
        certainPlugin.packageName = this.packageName;
        // ArrayList.addAll does not call the overridden add, so copied instances are not re-sorted
        // and keep their certainPlugin reference to the source. The order still holds because the
        // source list is already sorted. pluginType is not copied and is recomputed lazily.
        certainPlugin.pciInstances.addAll(this.pciInstances);
        return certainPlugin;
    }

    /**
     * 获得需要下载的instance：从高版本往低找第一个可下载且适配当前版本的实例。
     */
    public PluginConfigurationInstance getNeedDownloadPciInstance() {
        // Returns null when no instance can be downloaded and also supports the minimum version.
        for (int i = pciInstances.size() - 1; i >= 0; i--) {
            PluginConfigurationInstance pci = pciInstances.get(i);

            if (pci != null && pci.pluginState.canDownload()
                    && pci.isSupportMinVersion()) {
                return pci;
            }
        }
        return null;
    }

    /**
     * 获得已安装的instance：从高版本往低找第一个已安装且适配当前版本的实例。
     */
    public PluginConfigurationInstance getInstalledInstance() {
        for (int i = pciInstances.size() - 1; i >= 0; i--) {
            PluginConfigurationInstance pci = pciInstances.get(i);
            if (pci.pluginState instanceof InstalledState
                    && pci.isSupportMinVersion()) {
                return pci;
            }
        }
        return null;
    }

    public String getSupportMinVersion() {
        PluginConfigurationInstance priorityPci = getHighestVersionPluginConfigurationInstance();
        // Returns an empty string, not null, when there are no instances.
        return priorityPci != null ? priorityPci.support_min_version : "";
    }

    public PluginConfigurationInstance getNeedInstallPciInstance() {
        // Unlike the installable scan in getDisplayedPluginConfigurationInstance, this search runs
        // whatever the highest version's state level is.
        for (int i = pciInstances.size() - 1; i >= 0; i--) {
            PluginConfigurationInstance pci = pciInstances.get(i);
            if (pci != null && pci.pluginState.canInstall()
                    && pci.isSupportMinVersion()) {
                return pci;
            }
        }
        return null;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JSONArray instances = new JSONArray();
        try {
            json.put("packageName", packageName);
            // The array is attached before it is filled, and later puts show up in the output. A
            // JSONException stops the loop, and the object built so far is still returned.
            json.put("certainInstances", instances);
            for (PluginConfigurationInstance pci : pciInstances) {
                instances.put(new JSONObject(pci.toJsonStr()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static CertainPlugin fromJSON(JSONObject json, String fromWhere) {
        if (json == null) {
            return null;
        }
        CertainPlugin certainPlugin = new CertainPlugin();
        // An unknown source adds no instance and returns an empty plugin, not null.
        int fromSource = -1;
        int pluginType = PluginConstance.COMMON_PLUGIN_TYPE;
        // "network" and "network_host" both map to FROM_NET_HOST. Only "network_host" marks the
        // instance as a host plugin, and every other source keeps COMMON_PLUGIN_TYPE.
        if (TextUtils.equals(fromWhere, "network")) {
            fromSource = PluginConstance.FROM_NET_HOST;
        } else if (TextUtils.equals(fromWhere, "network_host")) {
            fromSource = PluginConstance.FROM_NET_HOST;
            pluginType = PluginConstance.HOST_PLUGIN_TYPE;
        } else if (TextUtils.equals(fromWhere, "network_remote")) {
            fromSource = PluginConstance.FROM_NET_REMOTE;
        } else if (TextUtils.equals(fromWhere, "assets")) {
            fromSource = PluginConstance.FROM_ASSET;
        } else if (TextUtils.equals(fromWhere, "sdcard")) {
            fromSource = PluginConstance.FROM_SDCARD;
        }

        PluginConfigurationInstance pci = null;
        switch (fromSource) {
            case PluginConstance.FROM_ASSET:
                pci = new BuiltInInstance(certainPlugin, json);
                break;
            case PluginConstance.FROM_SDCARD:
                pci = new SdcardInstance(certainPlugin, json);
                break;
            case PluginConstance.FROM_NET_HOST:
                pci = new PluginConfigurationInstance(certainPlugin, json);
                break;
            case PluginConstance.FROM_NET_REMOTE:
                // Same class as FROM_NET_HOST, but built through the constructor with the argument order
                // swapped.
                pci = new PluginConfigurationInstance(json, certainPlugin);
                break;
        }
        if (pci != null) {
            // These assignments overwrite whatever the constructor set, and they are made on the
            // inner instance before any wrapping.
            pci.fromSource = fromSource;
            pci.pluginType = pluginType;
            // 判断是不是一个依赖于插件的插件
            if (!CollectionsUtil.isEmpty(pci.dependencies)) {
                // When dependencies are present, the wrapper replaces pci and is the object that
                // gets added to the list.
                pci = new RelyOnPluginConfigurationInstance(certainPlugin, pci);
            }
            // This add goes through OrderedArrayList.add, which sorts the list and sets the
            // instance's back-reference to certainPlugin.
            certainPlugin.pciInstances.add(pci);
        }
        return certainPlugin;
    }

    /**
     * Each add appends the element, points it at the enclosing plugin, then re-sorts the whole
     * list.
     */
    class OrderedArrayList extends ArrayList<PluginConfigurationInstance> {
        @Override
        public boolean add(PluginConfigurationInstance pluginConfigurationInstance) {
            boolean b = super.add(pluginConfigurationInstance);
            pluginConfigurationInstance.certainPlugin = CertainPlugin.this;
            Collections.sort(this, new Comparator<PluginConfigurationInstance>() {
                @Override
                public int compare(PluginConfigurationInstance lhs, PluginConfigurationInstance rhs) {
                    int ret = lhs.compareTo(rhs);
                    // Equal versions are ordered by ascending fromSource, so the instance with the
                    // larger source value sorts last and counts as the highest version.
                    return ret == 0 ? lhs.fromSource - rhs.fromSource : ret;// 版本相同时按来源排序
                }
            });
            return b;
        }
    }

}
