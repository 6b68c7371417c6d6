/*
 * Loads plugins by package name with an optional timeout, and answers which plugin package holds a
 * given module. The singleton's constructor parses a built-in JSON string into two maps from
 * module name to package name, one for host and one for child plugins, which hasHostModule and
 * getChildPluginPackage then read. loadPluginWithTimeout asks the PluginCenter module to load the
 * package and reports through a TimeoutObserver. That observer is also posted to the main-looper
 * handler as the timeout task. Whichever terminal event reaches it first, load result or timeout,
 * is the only one the caller's observer receives.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.internal.ModuleKeeper;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper to load module.
 *
 */
public class ModuleLoadHelper
{
    private static final String TAG = "ModuleLoadHelper";

    private static ModuleLoadHelper instance = null;
    
    /**
     * Creates the instance lazily under the class lock with a second null check, so concurrent
     * first callers build it once; that first call also runs the JSON parsing.
     */
    public static ModuleLoadHelper getInstance()
    {
        if (instance == null) {
            synchronized (ModuleLoadHelper.class) {
                if (instance == null) {
                    instance = new ModuleLoadHelper();
                }
            }
        }
        
        return instance;
    }
    
    // Main looper handler used for load timeouts.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Key--'module name'; Value--'plugin package name'.
    private final Map<String, String> hostModulePackages  = new HashMap<>();
    /**
     * Filled from "child_plugin", e.g. "MultiScreen" maps to "com.norlelor.video.plugin.biz". An entry
     * with an empty module_name list adds nothing.
     */
    private final Map<String, String> childModulePackages = new HashMap<>();
    private final Map<String, String>  unusedMapA  = new HashMap<>();
    private final Map<String, String>  unusedMapB  = new HashMap<>();
    
    /**
     * Fills the module maps once; nothing else in this class writes them afterwards.
     */
    private ModuleLoadHelper() {
        initModuleConfiguration();
    }

    /**
     * Load a plugin with specific 'package name', the load result will notify to 'observer' with
     * success (subscription complete) or error on failure or timeout.
     *
     * @param packageName  The plugin package name;
     * @param observer     A java-rx-like observer, to notify result, any kind of action is unnecessary.
     * @param timeout      Time in millisecond that 'observer' waits at most.
     */
    public void loadPluginWithTimeout(final Context context, final String packageName, final MmObserver observer, final long timeout) {
        // Wraps the caller's observer so that the timeout and the load result race through one
        // atomic slot.
        final TimeoutObserver timeoutObserver = new TimeoutObserver(packageName, observer);
        final IPluginCenterApi pluginIntf = ModuleKeeper.getLocalModule(ModuleSpec.of(IPluginCenterApi.class));
        if (pluginIntf == null) {
            // Should NOT happen!!!
            timeoutObserver.onSubscribe();
            timeoutObserver.onError(new IllegalStateException("Should not happen, 'PluginCenter' module is null."));

        } else if (pluginIntf.isPluginLoaded(context, packageName)) {
            timeoutObserver.onSubscribe();
            timeoutObserver.onComplete();

        } else {
            LogUtils.i(TAG, "loadPluginByPackageName, packageName=", packageName);
            // A timeout of zero or less posts no timer, so the caller waits for the plugin
            // callback alone.
            if (timeout > 0) {
                // The wrapper is the Runnable: after timeout milliseconds its run() takes the
                // caller's observer and delivers a TimeoutException.
                mainHandler.postDelayed(timeoutObserver, timeout);
            }
            pluginIntf.loadPluginByPackageName(context, packageName, new IPluginLoadCallback() {
                @Override
                public void onResult(String pkgName, boolean ret) {
                    // Callbacks for other package names are ignored and leave the timeout, if any,
                    // pending.
                    if (packageName.equals(pkgName)) {
                        if (ret) {
                            LogUtils.i(TAG, "Plugin load success, packageName=", packageName);
                            if (timeout > 0) {
                                // Cancels the pending timeout. If it already fired, say with a
                                // 3000 ms timeout and the result arriving at 3500 ms, run() has
                                // taken the observer, so the onComplete below finds null and is
                                // dropped.
                                mainHandler.removeCallbacks(timeoutObserver);
                            }
                            timeoutObserver.onComplete();

                        } else {
                            LogUtils.e(TAG, "Plugin load failed packageName=", packageName);
                            if (timeout > 0) {
                                mainHandler.removeCallbacks(timeoutObserver);
                            }
                            timeoutObserver.onError(new IllegalStateException("Plugin load failed"));
                        }
                    }
                }
            });
        }
    }

    // Time-out protected observer for module loading.
    private class TimeoutObserver<T> extends AtomicReference<MmObserver<T>> implements MmDisposable, MmObserver<T>, Runnable {

        private boolean _isDisposed = false;
        private final String _packageName;

        private TimeoutObserver(final String packageName, final MmObserver<T> observer) {
            super(observer);
            _packageName = packageName;
        }

        @Override
        public void run() {
            // Timeout fired: clear the original observer and notify it with an error.
            LogUtils.e(TAG, "Plugin load timeout, packageName=", _packageName);
            final MmObserver<T> o = getAndSet(null);
            if (o != null) {
                o.onError(new TimeoutException("Plugin load timeout."));
            }
        }

        /**
         * Not part of MmObserver: lets loadPluginWithTimeout subscribe the caller with this
         * wrapper as the disposable, so the caller can dispose it.
         */
        public void onSubscribe() {
            // Pass-through subscription, with this observer itself as disposable.
            final MmObserver<T> o = get();
            if (o != null) {
                o.onSubscribe(this);
            }
        }

        @Override
        public void onSubscribe(MmDisposable d) {
            // Pass-through subscription.
            final MmObserver<T> o = get();
            // Unlike the terminal events, these pass-throughs read without clearing, so the
            // observer stays in place for the later result.
            if (o != null) {
                o.onSubscribe(d);
            }
        }

        @Override
        public void onNext(T t) {
            // Pass-through next value.
            final MmObserver<T> o = get();
            if (o != null) {
                o.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Pass-through error, and clear the cached observer from self.
            final MmObserver<T> o = getAndSet(null);
            if (o != null) {
                o.onError(e);
            }
        }

        @Override
        public void onComplete() {
            // Pass-through completion, and clear the cached observer from self.
            final MmObserver<T> o = getAndSet(null);
            if (o != null) {
                o.onComplete();
            }
        }

        @Override
        public void dispose() {
            set(null);
            _isDisposed = true;
        }

        @Override
        public boolean isDisposed() {
            return _isDisposed;
        }
    }

    /**
     * Judge if given 'module' is an IN-HOST module.
     */
    public boolean hasHostModule(final String moduleName) {
        // True only for names in the host_plugin module_name list, such as "Setting";
        // "MultiScreen" is a child module and gives false.
        return hostModulePackages.containsKey(moduleName);
    }

    /**
     * Deduce the 'package name' with 'module' name, helper for obtaining a plugin loading.
     */
    public String getChildPluginPackage(final String moduleName) {
        // Returns null for names not listed under child_plugin, host modules included, such as
        // "Setting".
        return childModulePackages.get(moduleName);
    }

    // Parse the built-in plugin configuration JSON and combine the information.
    private void initModuleConfiguration() {
        // Only package_name and each plugin's module_name list are read below; the other fields
        // are ignored.
        final String content = "{\"host_plugin\":[{\"plugin_type\":\"host\",\"uri\":\"app_epg\",\"package_name\":\"com.gala.video.plugin.epg\",\"version_name\":\"10.0\",\"package_id\":\"0x76\",\"minify_enabled\":true,\"module_name\":[\"PluginFetch\",\"StartupInfo\",\"plugincenter\",\"PluginProvider\",\"DynamicLoad\",\"pluginconfig\",\"AIWatch\",\"TabSetting\",\"PushServiceMsg\",\"OprDiff\",\"FeedBack\",\"GalaProvider\",\"HomePingback\",\"ScreenSave\",\"HomeUpgrade\",\"NetDiagnose\",\"Setting\",\"HostBuild\"],\"compile_module\":[\"f_framework\",\"c_uikit\",\"s_share\",\"a_epg\",\"a_player\",\"a_compound\",\"a_aiwatch\",\"a_news\",\"a_screensaver\",\"a_setting\",\"a_tob\"]}],\"child_plugin\":[{\"plugin_type\":\"internal\",\"uri\":\"app_biz\",\"package_name\":\"com.norlelor.video.plugin.biz\",\"version_name\":\"10.0\",\"package_id\":\"0x77\",\"minify_enabled\":false,\"module_name\":[\"MultiScreen\"],\"compile_module\":[\"a_biz\"]},{\"plugin_type\":\"external\",\"uri\":\"app_xaty\",\"package_name\":\"com.gala.video.plugin.xaty\",\"package_id\":\"0x7a\",\"module_name\":[],\"compile_module\":[]}]}";
        // Only the JSONObject constructor can throw here, since the opt* reads return null or an
        // empty string instead; on a parse failure both maps stay empty and every lookup misses.
        try {
            final JSONObject json = new JSONObject(content);

            // optJSONArray returns null when the key is absent, which skips that section.
            JSONArray array = json.optJSONArray("host_plugin");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pluginJson = array.optJSONObject(i);
                    String pluginName = pluginJson.optString("package_name");
                    JSONArray innerArray = pluginJson.optJSONArray("module_name");
                    if (innerArray != null) {
                        for (int j = 0; j < innerArray.length(); j++) {
                            String n = innerArray.optString(j);
                            // A module name repeated across entries keeps the package of the last
                            // entry read.
                            hostModulePackages.put(n, pluginName);
                        }
                    }
                }
            }

            // Child entries go to a separate map, so hasHostModule stays false for them.
            array = json.optJSONArray("child_plugin");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pluginJson = array.optJSONObject(i);
                    String pluginName = pluginJson.optString("package_name");
                    JSONArray innerArray = pluginJson.optJSONArray("module_name");
                    if (innerArray != null) {
                        for (int j = 0; j < innerArray.length(); j++) {
                            String n = innerArray.optString(j);
                            childModulePackages.put(n, pluginName);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Should NOT happen!!!
            LogUtils.e(TAG, "initModuleConfiguration failed.");
            e.printStackTrace();
        }
    }
}
