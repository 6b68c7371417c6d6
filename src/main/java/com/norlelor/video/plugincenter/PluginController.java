/*
 * Keeps the in-memory plugin registry, split into a host map and a common map, and drives
 * download, install and uninstall of its instances. init posts initInside to the work handler,
 * which merges persisted host and common lists and then built-in plugins through mergeIntoPlugins
 * before setting isInitialized. Network fetches later merge server lists the same way and then
 * start downloads and installs. Each merge can uninstall stale or unsupported instances, saves
 * non-local changes, makes the controller an observer of every instance, and fans list and state
 * changes out to registered observers under the read side of lock. Most lookups search the host
 * map first and fall back to the common map.
 */
package com.norlelor.video.plugincenter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.norlelor.basecore.utils.CollectionsUtil;
import com.norlelor.basecore.utils.DeviceUtils;
import com.norlelor.basecore.utils.PerformanceUtils;
import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.WorkHandler;
import com.norlelor.basecore.utils.callback.CommonCallback;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.IPluginAppProxy;
import com.norlelor.video.module.plugincenter.bean.IPluginObservable;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;
import com.norlelor.video.module.plugincenter.bean.state.InstalledState;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;
import com.norlelor.video.plugincenter.InterfaceExternal.DynamicLoaderImpl;
import com.norlelor.video.plugincenter.InterfaceExternal.PluginProviderImpl;
import com.norlelor.video.plugincenter.cache.PluginCacheManager;
import com.norlelor.video.plugincenter.download.PluginDownloadHelper;
import com.norlelor.video.plugincenter.install.PluginInstallationBridge;
import com.norlelor.video.plugincenter.install.callback.InstallCallback;
import com.norlelor.video.plugincenter.install.callback.UninstallCallBack;
import com.norlelor.video.plugincenter.observer.EmptyPluginObserver;
import com.norlelor.video.plugincenter.observer.PluginWorkThreadObserver;
import com.norlelor.video.plugincenter.pingback.PluginPingbackSender;
import com.norlelor.video.plugincenter.sdk.internal.utils.PluginUtil;
import com.norlelor.video.plugincenter.util.PluginInstallUtils;
import com.norlelor.video.plugincenter.util.PluginUtils;
import com.norlelor.video.plugincenter.util.VersionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Extends EmptyPluginObserver so it can register itself on every stored instance and receive their
 * state changes, and implements IPluginObservable so other components can subscribe to list and
 * state events.
 */
public class PluginController extends EmptyPluginObserver implements IPluginObservable {
    /**
     * Read only by waitPluginMerge: when true, a getPluginInstance call made before init finishes
     * waits on the plugins monitor for up to 500 ms; when false it skips the wait and returns
     * whatever the maps hold at that moment.
     */
    public volatile boolean shouldWaitMerge;
    private final static String TAG = "PluginController";
    /**
     * Guards the observers list: notifications iterate under the read lock, while add and remove
     * take the write lock. The read lock is reentrant, so notifyPluginListChanged can call
     * notifyPluginState while already holding it.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set true only at the end of initInside, after the three merges and the notifyAll. Until then
     * both fetch runnables return at once and getPluginInstance may block.
     */
    private volatile boolean isInitialized;
    /**
     * Assigned in initInside; persistence calls, the init broadcast and the cleanup checks all use
     * it, so they depend on init having run.
     */
    private Context context;
    private List<IPluginObserver> observers;
    private PluginListFetcher pluginListFetcher;

    /**
     * init, both fetches, installPlugin, downloadPlugin and unInstallPlugin post their work to
     * this handler, and every install and uninstall callback is built with it as well.
     */
    public WorkHandler workHandler = new WorkHandler(PluginController.class.getName(), null);

    private PluginInstallationBridge pluginInstallationBridge;

    /**
     * No plugins are stored here; it serves as the monitor that getPluginInstance waits on and
     * that initInside notifies once merging is done, and its size appears in the log.
     */
    private final Map<String, CertainPlugin> plugins = new ConcurrentHashMap<>();
    private BuildInManager buildInManager;
    /**
     * Source tags passed to mergeIntoPlugins: LOCAL marks data read back from storage, which is
     * not saved again and triggers cleanup; BUILT_IN and NET save the common map; HOST_NET saves
     * the host map.
     */
    private final static int CHANGE_FROM_CM = 0x01;
    private final static int CHANGE_FROM_LOCAL = 0x00;
    private final static int CHANGE_FROM_BUILT_IN = 0x02;
    // 数据是否由服务器结果处理通知，此时处理增量列表，需要进行install等操作（含cm拉取）
    private final static int CHANGE_FROM_NET = 0x03;
    // 由宿主服务器结果处理通知，此时处理增量列表，需要进行install等操作
    private final static int CHANGE_FROM_HOST_NET = 0x04;
    private final static int CHANGE_FROM_UNKNOWN = -1;
    // whether a plugin list fetch is currently in progress
    private boolean mCommonDuringFetching;
    /**
     * Host-list counterpart of mCommonDuringFetching: set on the work thread before the request
     * and cleared when its callback runs, so a second host fetch is dropped rather than queued
     * while one is outstanding.
     */
    private boolean mHostDuringFetching;

    // key 1: host plugins, key 0: common plugins
    private SparseArray<Map<String, CertainPlugin>> newPlugins;

    /**
     * Creates both maps up front, so getCorrespondingPluginMap never returns null and lookups made
     * before init simply find nothing.
     */
    private PluginController() {
        Map<String, CertainPlugin> commonCertainPlugins = new ConcurrentHashMap<>();
        Map<String, CertainPlugin> hostCertainPlugins = new ConcurrentHashMap<>();
        newPlugins = new SparseArray<>();
        newPlugins.append(1, hostCertainPlugins);
        newPlugins.append(0, commonCertainPlugins);
        observers = new ArrayList<>();
        isInitialized = false;
    }

    /**
     * Holder idiom: the JVM builds sInstance on the first getInstance call, once and
     * thread-safely, so the private constructor runs a single time.
     */
    private static class SingletonHolder {
        private static PluginController sInstance = new PluginController();
    }

    public static PluginController getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Returns the displayed instance for packageName, searching the host map first and then the
     * common map; null when neither map holds the package.
     */
    public PluginConfigurationInstance getPluginConfigurationInstance(String packageName) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        CertainPlugin certainPlugin = map.get(packageName);
        if (certainPlugin == null) {
            map = getCorrespondingPluginMap(false);
            certainPlugin = map.get(packageName);
        }
        return certainPlugin != null ? certainPlugin.getDisplayedPluginConfigurationInstance() : null;
    }

    /**
     * Resolves a caller-supplied instance to the one stored in the maps, host map first;
     * installPlugin and unInstallPlugin act on this stored copy rather than on the argument.
     */
    public PluginConfigurationInstance getCorrespondingInstance(PluginConfigurationInstance inputPci) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        PluginConfigurationInstance pluginConfigurationInstance = getPluginConfigurationInstance(inputPci, map);
        if (pluginConfigurationInstance == null) {
            map = getCorrespondingPluginMap(false);
            pluginConfigurationInstance = getPluginConfigurationInstance(inputPci, map);
        }
        return pluginConfigurationInstance;
    }

    /**
     * Scans the package's instances from the end of the list backwards and returns the first one
     * that compares greater than or equal to inputPci. For a list [a, b, c] where c compares below
     * the input and b equal to it, the result is b. Gives null for a null input, an empty package
     * name, an unknown package or no qualifying instance.
     */
    private PluginConfigurationInstance getPluginConfigurationInstance(PluginConfigurationInstance inputPci, Map<String, CertainPlugin> map) {
        if (inputPci == null || TextUtils.isEmpty(inputPci.packageName)) {
            return null;
        }
        CertainPlugin certainPlugin = map.get(inputPci.packageName);
        PluginConfigurationInstance target = null;
        if (certainPlugin != null) {
            List<PluginConfigurationInstance> pciInstances = certainPlugin.pciInstances;
            for (int i = pciInstances.size() - 1; i >= 0; i--) {
                PluginConfigurationInstance pluginConfigurationInstance = pciInstances.get(i);
                if (pluginConfigurationInstance.compareTo(inputPci) >= 0) {
                    target = pluginConfigurationInstance;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Unlike the other lookups this checks the common map before the host map, then returns
     * whichever instance CertainPlugin reports as installed.
     */
    public PluginConfigurationInstance getInstalledInstance(String packageName) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(false);
        CertainPlugin certainPlugin = map.get(packageName);
        if (certainPlugin == null) {
            map = getCorrespondingPluginMap(true);
            certainPlugin = map.get(packageName);
        }
        if (certainPlugin != null) {
            return certainPlugin.getInstalledInstance();
        }
        return null;
    }

    /**
     * Covers only the common map: a plugin is listed when its displayed instance is in
     * InstalledState, so host plugins never appear here.
     */
    public List<CertainPlugin> getInstalledPlugins() {
        List<CertainPlugin> list = new ArrayList<>();
        Map<String, CertainPlugin> outsideMap = getCorrespondingPluginMap(false);
        if (outsideMap != null) {
            Iterator<Map.Entry<String, CertainPlugin>> iterator = outsideMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CertainPlugin> next = iterator.next();
                CertainPlugin value = next.getValue();
                if (value != null) {
                    PluginConfigurationInstance displayPciIns = value.getDisplayedPluginConfigurationInstance();
                    if (displayPciIns != null && isPackageInstalled(displayPciIns)) {
                        list.add(value);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Exact match on the version string, scanning the instance list from its end; instances with
     * an empty pluginVer never match, so an empty versionStr always yields null.
     */
    public PluginConfigurationInstance getPluginInstance(String pkg, String versionStr) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        CertainPlugin certainPlugin = map.get(pkg);
        if (certainPlugin == null) {
            map = getCorrespondingPluginMap(false);
            certainPlugin = map.get(pkg);
        }
        if (certainPlugin != null) {
            List<PluginConfigurationInstance> pciInstances = certainPlugin.pciInstances;
            for (int i = pciInstances.size() - 1; i >= 0; i--) {
                PluginConfigurationInstance pluginConfigurationInstance = pciInstances.get(i);
                if (!TextUtils.isEmpty(pluginConfigurationInstance.pluginVer)
                        && TextUtils.equals(pluginConfigurationInstance.pluginVer, versionStr)) {
                    return pluginConfigurationInstance;
                }
            }
        }
        return null;
    }

    /**
     * Only while init has not finished does this path block, and then for at most 500 ms per
     * call; the lookup is repeated after the block, so callers always get the current maps.
     */
    public PluginConfigurationInstance getPluginInstance(String pkg) {
        // The wait releases the plugins monitor while sleeping, and the notifyAll in initInside
        // can end it early; the lookup inside the block discards its result.
        if (!isInitialized) {
            synchronized (plugins) {
                waitPluginMerge();
                getInnerPluginInstance(pkg);
            }
        }
        return getInnerPluginInstance(pkg);
    }

    /**
     * Same host-then-common lookup as getPluginConfigurationInstance(String), without any waiting.
     */
    private PluginConfigurationInstance getInnerPluginInstance(String pkg) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        CertainPlugin certainPlugin = map.get(pkg);
        if (certainPlugin == null) {
            map = getCorrespondingPluginMap(false);
            certainPlugin = map.get(pkg);
        }
        return certainPlugin != null ? certainPlugin.getDisplayedPluginConfigurationInstance() : null;
    }

    /**
     * Must be called while holding the plugins monitor, since Object.wait throws
     * IllegalMonitorStateException otherwise. An interrupt ends the wait early, and the interrupt
     * flag is restored so the caller can still see it.
     */
    private void waitPluginMerge() {
        if (shouldWaitMerge) {
            try {
                plugins.wait(500);
            } catch (InterruptedException e) {
                PluginDebugLog.log(TAG, "wait plugin merge 500 ms");
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        } else {
            PluginDebugLog.log(TAG, "no need to wait, plugin size=" + plugins.size());
        }
    }

    /**
     * Installed means the state object is an InstalledState. pluginState is dereferenced for the
     * log, so a non-null instance must carry a non-null state.
     */
    public boolean isPackageInstalled(PluginConfigurationInstance pluginConfigurationInstance) {
        if (pluginConfigurationInstance != null) {
            BasePluginState pluginState = pluginConfigurationInstance.pluginState;
            PluginDebugLog.log(TAG, "isPackageInstalled pluginState:" + pluginState.toString());
            if (pluginState instanceof InstalledState) {
                return true;
            }
        }
        PluginDebugLog.log(TAG, "isPackageInstalled fail");
        return false;
    }

    /**
     * Goes through getPluginInstance, so before init it may wait up to 500 ms; empty names and
     * unknown packages give false.
     */
    public boolean isPackageInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PluginConfigurationInstance instance = getPluginInstance(packageName);
            if (instance != null) {
                PluginDebugLog.log(TAG, "isPackageInstalled PluginConfigurationInstance not null:" + packageName);
                return isPackageInstalled(instance);
            } else {
                PluginDebugLog.log(TAG, "isPackageInstalled PluginConfigurationInstance null:" + packageName);
            }
        }
        return false;
    }

    /**
     * Same test as isPackageInstalled(String) but reads the maps directly and never waits, so
     * before init it reports false for packages not yet merged.
     */
    public boolean isPackageInstalledFast(String packageName) {
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        CertainPlugin certainPlugin = map.get(packageName);
        if (certainPlugin == null) {
            map = getCorrespondingPluginMap(false);
            certainPlugin = map.get(packageName);
        }
        PluginConfigurationInstance target = certainPlugin != null ? certainPlugin.getDisplayedPluginConfigurationInstance() : null;
        PluginDebugLog.runtimeLog(TAG, "isPackageInstalledFast data is not ready, plugin size is empty");
        return target != null && isPackageInstalled(target);
    }

    @Override
    public void onPluginListChanged(@NonNull Map<String, CertainPlugin> hostPlugins, @NonNull Map<String, CertainPlugin> outsidePlugins) {
        super.onPluginListChanged(hostPlugins, outsidePlugins);
    }

    /**
     * Called by each instance the controller observes, as registered in setAllPluginsObserver;
     * every such change is saved and forwarded to observers.
     */
    @Override
    public void onPluginStateChanged(@NonNull PluginConfigurationInstance changedInstance) {
        PluginDebugLog.installLog(TAG, "changedInstance plugin: " + changedInstance.packageName + ", state " + changedInstance.pluginState);
        notifyPluginState(changedInstance);
    }

    /**
     * Saves the instance first, then offers it to each observer that claims interest; iteration
     * runs under the read lock so observers cannot be added or removed midway.
     */
    private void notifyPluginState(@NonNull PluginConfigurationInstance changedInstance) {
        PluginDebugLog.log(TAG, "notifyPluginState:" + changedInstance.packageName);
        PluginPersistenceManager.savePluginConfigurationInstance(context, changedInstance);
        lock.readLock().lock();
        try {
            Iterator<IPluginObserver> iterator = observers.iterator();
            while (iterator.hasNext()) {
                IPluginObserver observer = iterator.next();
                if (observer.careAboutStateChange(changedInstance)) {
                    observer.onPluginStateChanged(changedInstance);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Each observer receives the map matching isHost, host or common, together with whether the
     * fetch produced a list that was merged.
     */
    private void notifyPluginListFetched(boolean result, boolean isHost) {
        lock.readLock().lock();
        try {
            Iterator<IPluginObserver> iterator = observers.iterator();
            while (iterator.hasNext()) {
                IPluginObserver target = iterator.next();
                Map<String, CertainPlugin> outsideMap = isHost ? getCorrespondingPluginMap(true) : getCorrespondingPluginMap(false);
                target.onPluginListFetched(isHost, result, outsideMap);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public boolean careAboutStateChange(@NonNull PluginConfigurationInstance changedInstance) {
        return true;
    }

    /**
     * Forwards the host all-installed event unchanged to every registered observer.
     */
    @Override
    public void onHostPluginAllInstalledChange(@NonNull PluginListInfo pluginListInfo) {
        notifyHostPluginAllInstalledChanged(pluginListInfo);
    }

    private void notifyHostPluginAllInstalledChanged(PluginListInfo pluginListInfo) {
        lock.readLock().lock();
        try {
            Iterator<IPluginObserver> iterator = observers.iterator();
            while (iterator.hasNext()) {
                IPluginObserver target = iterator.next();
                target.onHostPluginAllInstalledChange(pluginListInfo);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * The caller's observer is wrapped together with the Looper of the calling thread;
     * Looper.myLooper() returns null on a thread that has none.
     */
    @Override
    public void addPluginObserver(IPluginObserver observer) {
        addInsideObserver(new PluginWorkThreadObserver(observer, Looper.myLooper()));
    }

    /**
     * Skips an observer already present by equals. The write lock is released on both the normal
     * and the exception path, so a failure here does not leave it held.
     */
    private void addInsideObserver(IPluginObserver observer) {
        this.lock.writeLock().lock();
        try {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            lock.writeLock().unlock();
        } catch (Exception e) {
            lock.writeLock().unlock();
        }
    }

    /**
     * A fresh wrapper with a null looper is built only to be matched: List.remove uses equals, so
     * the registered wrapper is removed only when PluginWorkThreadObserver equality identifies the
     * same wrapped observer.
     */
    @Override
    public void removePluginObserver(IPluginObserver observer) {
        PluginWorkThreadObserver wrapperObserver = new PluginWorkThreadObserver(observer, null);
        this.lock.writeLock().lock();
        try {
            observers.remove(wrapperObserver);
            lock.writeLock().unlock();
        } catch (Exception e) {
            lock.writeLock().unlock();
        }
    }

    public boolean hasInitialized() {
        return isInitialized;
    }

    /**
     * Returns at once; the merge runs later on the work handler, and callers learn it has finished
     * through hasInitialized or the plugin_center_module_init_over broadcast.
     */
    public void init(final Context context) {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                initInside(context);
            }
        });
    }

    /**
     * A call after a completed init only records timing. Order matters: host and common lists are
     * restored from storage before built-ins, so built-in instances merge into existing entries
     * instead of replacing them, and waiters are woken before isInitialized turns true.
     */
    private void initInside(Context context) {
        PerformanceUtils.start();
        PluginDebugLog.formatLog(TAG, "PluginController initInside: isInitialized - %s", isInitialized);
        if (!isInitialized) {
            // ensureCtx supplies the context kept for storage and broadcasts, while the helpers
            // below are built with the argument as given.
            this.context = PluginUtil.ensureCtx(context);
            PluginCacheManager.getInstance().init();
            buildInManager = new BuildInManager(context);
            pluginListFetcher = new PluginListFetcher(context);
            pluginInstallationBridge = new PluginInstallationBridge(context);
            List<CertainPlugin> hostCertainPlugins = PluginPersistenceManager.getPlugins(context, true);
            mergeIntoPlugins(hostCertainPlugins, CHANGE_FROM_LOCAL);
            List<CertainPlugin> outsideCertainPlugins = PluginPersistenceManager.getPlugins(context, false);
            mergeIntoPlugins(outsideCertainPlugins, CHANGE_FROM_LOCAL);
            mergeIntoPlugins(buildInManager.getPlugins(), CHANGE_FROM_BUILT_IN);
            // Wakes any getPluginInstance caller waiting in waitPluginMerge; notifyAll must run
            // while holding the monitor.
            synchronized (plugins) {
                plugins.notifyAll();
            }
            isInitialized = true;
            sendInitOverBroadcast();
        }
        PerformanceUtils.end();
    }

    /**
     * Tells the rest of the app, through a plain broadcast, that the registry has been loaded.
     */
    private void sendInitOverBroadcast() {
        Intent intent = new Intent("plugin_center_module_init_over");
        context.sendBroadcast(intent);
    }

    /**
     * fetchType 1 fetches the host plugin list, any other value the common plugin list
     */
    public void fetchPluginList(int fetchType) {
        if (fetchType == 1) {
            fetchHostPluginList();
        } else {
            fetchCommonPluginList();
        }
    }

    /**
     * Runs on the work handler; a request made before init finishes, or while a common fetch is
     * pending, is dropped. A non-null list is merged as CHANGE_FROM_NET, downloads and installs
     * are started and a success pingback is sent; observers are told the outcome either way. The
     * start pingback is sent after getPluginList returns.
     */
    private void fetchCommonPluginList() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized || mCommonDuringFetching) {
                    return;
                }
                mCommonDuringFetching = true;
                pluginListFetcher.getPluginList(new CommonCallback<PluginListInfo>() {
                    @Override
                    public void onCallback(PluginListInfo pluginListInfo) {
                        boolean result = false;
                        // Cleared before merging, so a later fetch request can run even if the
                        // merge below throws.
                        mCommonDuringFetching = false;
                        PluginDebugLog.log(TAG, "outsideCertainPlugins -> " + pluginListInfo);
                        if (pluginListInfo != null && pluginListInfo.certainPlugins != null) {
                            result = true;
                            mergeIntoPlugins(pluginListInfo.certainPlugins, CHANGE_FROM_NET);
                            fetchFollowUpProcess();

                            PluginPingbackSender.pluginFetchSuccess(false);
                        } else {
                            PluginPingbackSender.pluginFetchFailed(false);
                        }
                        notifyPluginListFetched(result, false);
                    }
                });
                PluginPingbackSender.pluginFetchStart(false);
            }
        });
    }

    /**
     * Host-list fetch on the work handler with the same drop rules as the common fetch. An empty
     * or missing list, too little disk space, or any fetched plugin ranking below its local copy
     * each end in notifyPluginListFetched with false; only full acceptance merges the list, starts
     * follow-up work and reports true.
     */
    private void fetchHostPluginList() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized || mHostDuringFetching) {
                    return;
                }
                mHostDuringFetching = true;
                pluginListFetcher.getHostPluginList(new CommonCallback<PluginListInfo>() {
                    @Override
                    public void onCallback(PluginListInfo pluginListInfo) {
                        boolean result = false;
                        mHostDuringFetching = false;
                        if (pluginListInfo != null && !CollectionsUtil.isEmpty(pluginListInfo.certainPlugins)) {
                            // 剩余空间不足报错
                            if (!checkDiskSize(pluginListInfo.certainPlugins.size())) {
                                notifyPluginListFetched(false, true);
                                PluginPingbackSender.cPluginHostCheckDiskSize(DeviceUtils.getAvailableInternalMemorySize());
                            } else {
                                // skip the update if a fetched plugin is older than the local one
                                if (!hostPluginCantUpdate(pluginListInfo.certainPlugins)) {
                                    result = true;
                                    // Merged before getHostPluginCertainPlugins so that lookup
                                    // sees the merged entries, which hold the instances needing
                                    // download or install.
                                    mergeHostToInsidePlugins(pluginListInfo.certainPlugins);
                                    List<CertainPlugin> pluginList = getHostPluginCertainPlugins(pluginListInfo.hostPackageNameList);
                                    if (!CollectionsUtil.isEmpty(pluginList)) {
                                        // 发起下载，安装
                                        fetchHostFollowUpProcess(pluginList, pluginListInfo);
                                    }

                                }
                                notifyPluginListFetched(result, true);
                            }
                        } else {
                            notifyPluginListFetched(result, true);
                        }
                    }
                });
            }
        });
    }

    // 默认25M
    private final static int MEMORY_SPACE_SIZE = 25;
    /**
     * The reserve is pluginSize times 25, compared with the available figure, both logged as
     * megabytes. For 3 plugins the reserve is 75, so 80 available passes and 60 fails.
     */
    private boolean checkDiskSize(int pluginSize) {
        int availableDiskSize = DeviceUtils.getAvailableInternalMemorySize();
        int reservedSpaceSize = pluginSize * MEMORY_SPACE_SIZE;
        Log.d(TAG, "availableDiskSize = " + availableDiskSize + "M" + ", reservedSpaceSize -> " + reservedSpaceSize + "M");
        boolean result = (availableDiskSize >= reservedSpaceSize);
        Log.d(TAG, "check disk size flag = " + result);
        return result;
    }

    /**
     * Looks up each name from the server's host package list in the host map; a name absent from
     * that map adds a null element.
     */
    private List<CertainPlugin> getHostPluginCertainPlugins(List<String> hostPackageNameList) {
        List<CertainPlugin> list = new ArrayList<>(4);
        for (String name : hostPackageNameList) {
            Map<String, CertainPlugin> hostCertainPlugins = getCorrespondingPluginMap(true);
            CertainPlugin certainPlugin = hostCertainPlugins.get(name);
            list.add(certainPlugin);
        }
        return list;
    }

    /**
     * Downloads are gathered and handed to one PluginDownloadHelper, while installs start right
     * away per plugin. Every selected instance gets hostPluginInformation attached before work
     * begins. The start pingback is flagged true for host work, and no helper is created when
     * nothing needs downloading.
     */
    private void fetchHostFollowUpProcess(List<CertainPlugin> pluginList, @NonNull PluginListInfo hostPluginInformation) {
        List<PluginConfigurationInstance> list = new ArrayList<>();
        boolean hasWork = false;
        for (CertainPlugin certainPlugin : pluginList) {
            PluginConfigurationInstance needDownloadPciInstance = certainPlugin.getNeedDownloadPciInstance();
            if (needDownloadPciInstance != null) {
                needDownloadPciInstance.hostPluginInformation = hostPluginInformation;
                list.add(needDownloadPciInstance);
                PluginDebugLog.runtimeLog(TAG, "fetchHostFollowUpProcess: download, pkg -> " + needDownloadPciInstance.packageName
                        + ", ver -> " + needDownloadPciInstance.pluginVer);
                hasWork = true;
            }
            PluginConfigurationInstance needInstallPciInstance = certainPlugin.getNeedInstallPciInstance();
            if (needInstallPciInstance != null) {
                hasWork = true;
                needInstallPciInstance.hostPluginInformation = hostPluginInformation;

                PluginPingbackSender.cPCHostInstall(needInstallPciInstance.packageName, needInstallPciInstance.pluginVer);
                pluginInstallationBridge.install(needInstallPciInstance, new InstallCallback(needInstallPciInstance, workHandler, this));
                PluginDebugLog.runtimeLog(TAG, "fetchHostFollowUpProcess: install, pkg -> " + needInstallPciInstance.packageName
                        + ", ver -> " + needInstallPciInstance.pluginVer);
            }
        }

        if (hasWork) {
            //有数据需要下载，发送pingback
            PluginPingbackSender.pluginFetchStart(true);
        }

        if (!list.isEmpty()) {
            PluginDownloadHelper helper = new PluginDownloadHelper(list);
            helper.download();
        }
    }

    /**
     * Common-map follow-up after a network merge: walks every plugin, queues the instance
     * CertainPlugin reports as needing download, with a pingback per item, and installs the one
     * needing install at once. A download helper is created and started even when the list is
     * empty.
     */
    private void fetchFollowUpProcess() {
        Map<String, CertainPlugin> outsideMap = getCorrespondingPluginMap(false);
        List<PluginConfigurationInstance> list = new ArrayList<>();
        boolean hasWork = false;
        Iterator<Map.Entry<String, CertainPlugin>> iterator = outsideMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CertainPlugin> next = iterator.next();
            CertainPlugin value = next.getValue();
            PluginConfigurationInstance needDownloadPciInstance = value.getNeedDownloadPciInstance();
            if (needDownloadPciInstance != null) {
                list.add(needDownloadPciInstance);
                PluginDebugLog.runtimeLog(TAG, "fetchFollowUpProcess: download, pkg -> " + needDownloadPciInstance.packageName
                        + ", ver -> " + needDownloadPciInstance.pluginVer);
                hasWork = true;
                PluginPingbackSender.cDownloadAddAction(needDownloadPciInstance.packageName, needDownloadPciInstance.pluginVer);
            }
            PluginConfigurationInstance needInstallPciInstance = value.getNeedInstallPciInstance();
            if (needInstallPciInstance != null) {
                hasWork = true;
                PluginPingbackSender.cPCCommonInstall(needInstallPciInstance.packageName, needInstallPciInstance.pluginVer);
                PluginDebugLog.runtimeLog(TAG, "fetchFollowUpProcess: install, pkg -> " + needInstallPciInstance.packageName
                        + ", ver -> " + needInstallPciInstance.pluginVer);
                pluginInstallationBridge.install(needInstallPciInstance, new InstallCallback(needInstallPciInstance, workHandler, this));
            }
        }

        if (hasWork) {
            //有数据需要下载，发送pingback
            PluginPingbackSender.pluginFetchStart(false);
        }

        PluginDownloadHelper helper = new PluginDownloadHelper(list);
        helper.download();
    }

    /**
     * Logs package name and version for each instance of each given plugin; a null list logs
     * nothing.
     */
    private void exportPluginListLog(List<CertainPlugin> outsideCertainPlugins) {
        if (outsideCertainPlugins != null) {
            for (CertainPlugin certainPlugin : outsideCertainPlugins) {
                for (PluginConfigurationInstance configurationInstance : certainPlugin.pciInstances) {
                    PluginDebugLog.formatLog(TAG, "fetchPluginList packageName:%s, version:%s", configurationInstance.packageName, configurationInstance.pluginVer);
                }
            }
        }
    }

    private void mergeHostToInsidePlugins(@NonNull List<CertainPlugin> certainPlugins) {
        mergeIntoPlugins(certainPlugins, CHANGE_FROM_HOST_NET);
    }

    /**
     * Returns true as soon as any fetched plugin already present in the host map fails the
     * pairwise check below; plugins new to the host map never block the update.
     */
    private boolean hostPluginCantUpdate(@NonNull List<CertainPlugin> certainPlugins) {
        boolean result = false;
        for (CertainPlugin certainPlugin : certainPlugins) {
            Map<String, CertainPlugin> hostCertainPlugins = getCorrespondingPluginMap(true);
            CertainPlugin originCertainPlugin = hostCertainPlugins.get(certainPlugin.getPackageName());
            if (originCertainPlugin != null && hostPluginCantUpdate(originCertainPlugin, certainPlugin)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Starts from true and clears it only when the fetched plugin's highest instance is non-null
     * and either has no local counterpart or compares greater than or equal to the local highest.
     * With local highest X and fetched highest Y, Y.compareTo(X) of -1 blocks, while 0 or 1
     * allows; a null fetched highest always blocks.
     */
    private boolean hostPluginCantUpdate(CertainPlugin originCertainPlugin, CertainPlugin certainPlugin) {
        boolean result = true;
        PluginConfigurationInstance originInstance = originCertainPlugin.getHighestVersionPluginConfigurationInstance();
        PluginConfigurationInstance currentInstance = certainPlugin.getHighestVersionPluginConfigurationInstance();
        if (currentInstance != null) {
            if (originInstance == null) {
                result = false;
            } else {
                if (currentInstance.compareTo(originInstance) >= 0) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Each incoming plugin goes to the host or common map chosen by its isHostPlugin flag, and
     * notifyPlugins collects every instance that was added, restored or queued for uninstall. An
     * unknown package is inserted as the incoming CertainPlugin itself; a known one receives only
     * its non-duplicate instances. Observers are notified only when something was collected.
     */
    private void mergeIntoPlugins(@NonNull List<CertainPlugin> outsideCps, int changeFrom) {
        // The add override refuses instances already in the list by equals, so an instance reached
        // by several paths is notified once.
        List<PluginConfigurationInstance> notifyPlugins = new ArrayList<PluginConfigurationInstance>() {
            @Override
            public boolean add(PluginConfigurationInstance pci) {
                return !contains(pci) && super.add(pci);
            }
        };
        // for local data, collect the instances whose state reports a restore
        if (CHANGE_FROM_LOCAL == changeFrom) {
            for (CertainPlugin c : outsideCps) {
                for (PluginConfigurationInstance pci : c.pciInstances) {
                    if (pci.pluginState.onRestore()) {
                        notifyPlugins.add(pci);
                    }
                }
            }
        }

        for (CertainPlugin cp : outsideCps) {
            // Null entries in the incoming list are skipped.
            if (cp != null) {
                boolean isHost = cp.isHostPlugin();
                PluginDebugLog.runtimeLog(TAG, "mergeIntoPlugins: hostPlugin -> " + isHost);
                Map<String, CertainPlugin> outsideMap = getCorrespondingPluginMap(isHost);
                CertainPlugin pluginInMap = outsideMap.get(cp.getPackageName());
                if (pluginInMap == null) {
                    outsideMap.put(cp.getPackageName(), cp);
                    notifyPlugins.addAll(cp.pciInstances);
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(changeFrom));
                    for (PluginConfigurationInstance configuration : cp.pciInstances) {
                        stringBuilder.append("_").append(configuration.packageName).append("_").append(configuration.pluginVer);
                    }
                    PluginDebugLog.runtimeLog(TAG, "mergeIntoPlugins: outsideCp -> " + stringBuilder.toString());
                } else {
                    mergeCertainPlugin(pluginInMap, cp, notifyPlugins);
                }
            }
        }
        // Cleanup of old versions, or of everything after an app upgrade, runs only on the startup
        // restore from storage, never on network or built-in merges.
        if (CHANGE_FROM_LOCAL == changeFrom) {
            cleanUpPlugin(notifyPlugins);
        }
        handleNotSupportedPlugins(notifyPlugins);
        if (!notifyPlugins.isEmpty()) {
            notifyPluginListChanged(notifyPlugins, changeFrom);
        }
    }

    private Map<String, CertainPlugin> getCorrespondingPluginMap(boolean isHost) {
        return isHost ? newPlugins.get(1) : newPlugins.get(0);
    }

    /**
     * uninstall plugins on app upgrade or host load error, otherwise only the old versions
     */
    private void cleanUpPlugin(List<PluginConfigurationInstance> notifyPlugins) {
        if (!cleanUpPluginWhenApplicationUpdate(notifyPlugins)) {
            cleanUpOldPlugin(notifyPlugins);
        }
    }

    /**
     * True when the loader reports a new APK or storage records a host load error; either case
     * leads to the full uninstall in cleanUpPluginWhenApplicationUpdate.
     */
    private boolean isApkUpgradeOrLoadError() {
        boolean isNewApk = DynamicLoaderImpl.getInstance().isNewApk(context);
        boolean isLoadError = PluginPersistenceManager.isHostLoadError(context);
        PluginDebugLog.log(TAG, "cleanAllPlugin new Apk:" + isNewApk + " loadError:" + isLoadError);
        return (isNewApk || isLoadError);
    }

    /**
     * isOneApk holds the negation of DynamicLoaderImpl.isOneApk. Only when it is true is the
     * current app version compared with PluginConstance.LAST_APP_VERSION, and the result is true
     * when compareVersion returns a positive number; otherwise it stays false.
     */
    private boolean isHostPluginUpgrade() {
        boolean result = false;
        boolean isOneApk = !DynamicLoaderImpl.getInstance().isOneApk(context);
        PluginDebugLog.log(TAG, "hostPluginUpgrade:" + isOneApk);
        if (isOneApk) {
            String currentVersion = PluginProviderImpl.getInstance().getAppVersion();
            String lastVersion = PluginConstance.LAST_APP_VERSION;
            PluginDebugLog.log(TAG, "last app version:"+lastVersion);
            PluginDebugLog.log(TAG, "current app version:"+currentVersion);
            result = VersionUtils.compareVersion(currentVersion, lastVersion) > 0;
        }
        return result;
    }

    /**
     * Checked in order: an APK upgrade or load error resets host flags, uninstalls every eligible
     * instance in both maps and clears the stored so version; failing that, a host plugin upgrade
     * uninstalls host instances outside the host configuration plus every eligible common
     * instance. Returns false when neither applies, which sends cleanUpPlugin to the old-version
     * cleanup.
     */
    private boolean cleanUpPluginWhenApplicationUpdate(List<PluginConfigurationInstance> notifyPlugins) {
        boolean updateOrLoadError = false;
        if (isApkUpgradeOrLoadError()) {
            updateOrLoadError = true;
            cleanHostPluginRelatedFlag();
            uninstallAllPlugin(notifyPlugins);
            PluginInstallUtils.clearSoVersion(context);
        } else if (isHostPluginUpgrade()) {
            PluginDebugLog.log(TAG, "host plugin upgrade");
            updateOrLoadError = true;
            uninstallCorrespondingPlugin(notifyPlugins, true);
            PluginInstallUtils.clearSoVersion(context);
        }
        return updateOrLoadError;
    }

    /**
     * Stores the not-installed marker, an empty host plugin config, an empty app version and a
     * cleared load-error flag.
     */
    private void cleanHostPluginRelatedFlag() {
        PluginPersistenceManager.setHostAllInInstalled(context, PluginConstance.HOST_NOT_INSTALLED);
        PluginPersistenceManager.setHostPluginsConfig(context, "");
        PluginPersistenceManager.saveAppVersion(context, "");
        PluginPersistenceManager.setHostLoadError(context, false);
    }

    /**
     * Covers the host map first, then the common map.
     */
    private void uninstallAllPlugin(List<PluginConfigurationInstance> notifyPlugins) {
        uninstallAllPlugin(notifyPlugins, getCorrespondingPluginMap(true));
        uninstallAllPlugin(notifyPlugins, getCorrespondingPluginMap(false));
    }

    /**
     * An instance is uninstalled when it is non-null, its keepStrategy is not 1 and its state
     * allows uninstall. Each uninstall runs through the bridge with its own callback, and the
     * instance is also appended to targetInstances so it is notified after the merge.
     */
    private void uninstallAllPlugin(List<PluginConfigurationInstance> targetInstances, Map<String, CertainPlugin> map) {
        Iterator<Map.Entry<String, CertainPlugin>> hostIterrator = map.entrySet().iterator();
        while (hostIterrator.hasNext()) {
            Map.Entry<String, CertainPlugin> currentPlugin = hostIterrator.next();
            CertainPlugin certainPlugin = currentPlugin.getValue();
            for (int i = 0; certainPlugin != null && i < certainPlugin.pciInstances.size(); i++) {
                PluginConfigurationInstance pci = certainPlugin.pciInstances.get(i);
                // keep strategy 1: never uninstall
                if (pci != null && pci.keepStrategy == 1) {
                    continue;
                }
                if (pci != null && pci.pluginState.canUninstall()) {
                    pluginInstallationBridge.uninstall(pci, new UninstallCallBack(pci, workHandler, this));
                    targetInstances.add(pci);
                }
            }
        }
    }

    /**
     * Host map: an instance is considered only when the host configuration is non-empty and does
     * not contain it, so an empty configuration leaves every host plugin alone. Common map:
     * uninstallAll chooses between every instance and the old-version list from CertainPlugin. In
     * both maps keepStrategy 1 and states that refuse uninstall are skipped.
     */
    private void uninstallCorrespondingPlugin(List<PluginConfigurationInstance> targetInstances, boolean uninstallAll) {
        PluginDebugLog.log(TAG, "uninstallCorrespondingPlugin all:" + uninstallAll);
        Iterator<Map.Entry<String, CertainPlugin>> hostIterator = getCorrespondingPluginMap(true).entrySet().iterator();
        while (hostIterator.hasNext()) {
            Map.Entry<String, CertainPlugin> currentPlugin = hostIterator.next();
            if (currentPlugin.getValue() != null) {
                for (PluginConfigurationInstance pci : currentPlugin.getValue().pciInstances) {
                    if (PluginUtils.hostPluginConfigurationEmpty(context) || PluginUtils.inHostConfiguration(pci)) {
                        continue;
                    }
                    if (pci != null && pci.keepStrategy == 1) {
                        continue;
                    }
                    if (pci != null && pci.pluginState.canUninstall()) {
                        pluginInstallationBridge.uninstall(pci, new UninstallCallBack(pci, workHandler, this));
                        targetInstances.add(pci);
                    }
                }
            }
        }
        Iterator<Map.Entry<String, CertainPlugin>> iterator = getCorrespondingPluginMap(false).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CertainPlugin> currentPlugin = iterator.next();
            CertainPlugin certainPlugin = currentPlugin.getValue();
            if (certainPlugin != null) {
                List<PluginConfigurationInstance> pciList;
                if (uninstallAll) {
                    pciList = certainPlugin.pciInstances;
                } else {
                    // only the old versions
                    pciList = certainPlugin.getOldPciList();
                }

                for (int i = 0; i < pciList.size(); i++) {
                    PluginConfigurationInstance pci = pciList.get(i);
                    if (pci.keepStrategy == 1) {
                        continue;
                    }
                    if (pci.pluginState.canUninstall()) {
                        pluginInstallationBridge.uninstall(pci, new UninstallCallBack(pci, workHandler, this));
                        targetInstances.add(pci);
                    }
                }
            }
        }
    }

    /**
     * Used when no upgrade or load error was found: host instances outside the host configuration
     * and only old common versions are uninstalled.
     */
    private void cleanUpOldPlugin(List<PluginConfigurationInstance> notifyPlugins) {
        uninstallCorrespondingPlugin(notifyPlugins, false);
    }

    /**
     * Runs after every merge over both whole maps, not just the incoming plugins.
     */
    private void handleNotSupportedPlugins(List<PluginConfigurationInstance> notifyPluginsInstances) {
        handleNotSupportedPlugins(getCorrespondingPluginMap(true), notifyPluginsInstances);
        handleNotSupportedPlugins(getCorrespondingPluginMap(false), notifyPluginsInstances);
    }

    /**
     * Also gives each instance a PluginAppProxy when it lacks one. An instance failing
     * isSupportMinVersion is uninstalled only when its state allows going offline, and is then
     * queued in out for notification.
     */
    private void handleNotSupportedPlugins(Map<String, CertainPlugin> outsidePluginMap, List<PluginConfigurationInstance> out) {
        Iterator<Map.Entry<String, CertainPlugin>> iterator = outsidePluginMap.entrySet().iterator();
        while (iterator.hasNext()) {
            CertainPlugin certainPlugin = iterator.next().getValue();
            for (PluginConfigurationInstance pci : certainPlugin.pciInstances) {
                if (pci.getAppProxy() == null) {
                    pci.setAppProxy(new PluginAppProxy());
                }
                if (!pci.isSupportMinVersion()) {
                    if (pci.pluginState.canOffLine()) {
                        pluginInstallationBridge.uninstall(pci, new UninstallCallBack(pci, workHandler, this));
                        out.add(pci);
                    }
                }
            }
        }
    }

    /**
     * Appends each outside instance that compares unequal to every inside instance, repointing it
     * at the inside CertainPlugin and queuing it. For inside [A, B] and outside [B2, C] where B2
     * compares equal to B, only C is added. The two builders only feed the logs: every outside
     * version, and those actually added.
     */
    private void mergeCertainPlugin(CertainPlugin inside, CertainPlugin outside, List<PluginConfigurationInstance> output) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder innerBuilder = new StringBuilder();
        for (PluginConfigurationInstance outsidePci : outside.pciInstances) {
            boolean repeat = false;
            for (PluginConfigurationInstance insidePci : inside.pciInstances) {
                if (outsidePci.compareTo(insidePci) == 0) {
                    repeat = true;
                }
            }
            if (!repeat) {
                outsidePci.certainPlugin = inside;
                inside.pciInstances.add(outsidePci);
                output.add(outsidePci);

                innerBuilder.append("_").append(outsidePci.packageName).append("_").append(outsidePci.pluginVer);
            }
            stringBuilder.append("_").append(outsidePci.packageName).append("_").append(outsidePci.pluginVer);
        }
        PluginDebugLog.runtimeLog(TAG, "mergeCertainPlugin: out -> " + stringBuilder.toString());
        PluginDebugLog.runtimeLog(TAG, "mergeCertainPlugin: in -> " + innerBuilder.toString());
    }

    /**
     * Non-local changes are saved first: HOST_NET saves the host map, any other non-local source
     * saves the common map. Observers are attached to every instance before the read lock is
     * taken, because addInsideObserver needs the write lock and a ReentrantReadWriteLock cannot
     * upgrade a held read lock. Observers then get both full maps, and each queued instance goes
     * through notifyPluginState, which saves it and fans it out.
     */
    private void notifyPluginListChanged(List<PluginConfigurationInstance> notifyPlugins, int changeFrom) {
        if (CHANGE_FROM_LOCAL != changeFrom) { // no need to persistence again for local data
            PluginDebugLog.log(TAG, "notifyPluginListChanged from:" + changeFrom);
            Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
            if (changeFrom == CHANGE_FROM_HOST_NET) {
                PluginPersistenceManager.savePlugins(context, map, true);
            } else {
                Map<String, CertainPlugin> outsideMap = getCorrespondingPluginMap(false);
                PluginPersistenceManager.savePlugins(context, outsideMap, false);
            }
        }
        Map<String, CertainPlugin> map = getCorrespondingPluginMap(true);
        setAllPluginsObserver(map);
        Map<String, CertainPlugin> outsideMap = getCorrespondingPluginMap(false);
        setAllPluginsObserver(outsideMap);
        lock.readLock().lock();
        try {
            Iterator<IPluginObserver> obserovIterator = observers.iterator();
            while (obserovIterator.hasNext()) {
                IPluginObserver observer = obserovIterator.next();
                observer.onPluginListChanged(map, outsideMap);
            }
            Iterator<PluginConfigurationInstance> iterator = notifyPlugins.iterator();
            while (iterator.hasNext()) {
                PluginConfigurationInstance pci = iterator.next();
                notifyPluginState(pci);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Makes the controller an observer of every instance so state changes reach
     * onPluginStateChanged, ensures each has a PluginAppProxy, and registers
     * RelyOnPluginConfigurationInstance objects directly as controller observers, without the
     * thread wrapper that addPluginObserver adds.
     */
    private void setAllPluginsObserver(Map<String, CertainPlugin> targetCertainPlugins) {
        Iterator<Map.Entry<String, CertainPlugin>> iterator = targetCertainPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CertainPlugin> next = iterator.next();
            CertainPlugin certainPlugin = next.getValue();
            for (PluginConfigurationInstance configurationInstance : certainPlugin.pciInstances) {
                configurationInstance.addPluginObserver(this);
                if (configurationInstance.getAppProxy() == null) {
                    configurationInstance.setAppProxy(new PluginAppProxy());
                }
                if (configurationInstance instanceof RelyOnPluginConfigurationInstance) {
                    addInsideObserver((RelyOnPluginConfigurationInstance) configurationInstance);
                }
            }
        }
    }

    /**
     * Posted to the work handler; the argument is resolved to the stored instance first, the start
     * pingback records its version and state level, and install begins only if that state allows
     * it.
     */
    public void installPlugin(final PluginConfigurationInstance pci) {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                PluginConfigurationInstance correspondingPci = getCorrespondingInstance(pci);
                PluginDebugLog.runtimeLog(TAG, "installPlugin: correspondingPci -> " + correspondingPci);
                if (correspondingPci != null) {
                    PluginPingbackSender.cControllerInstallStart(correspondingPci.pluginVer, correspondingPci.pluginState.stateLevel);
                    if (correspondingPci.pluginState.canInstall()) {
                        pluginInstallationBridge.install(correspondingPci, new InstallCallback(correspondingPci, workHandler, PluginController.this));
                    }
                }
            }
        });
    }

    /**
     * Evaluates every plugin, since the check is called before the && with the running result, and
     * returns true only if all displayed instances are installed in the host map; an empty list
     * gives true.
     */
    private boolean isHostAllInstalled(List<CertainPlugin> plugins) {
        boolean result = true;
        for (CertainPlugin plugin : plugins) {
            PluginConfigurationInstance displayedInstance = plugin.getDisplayedPluginConfigurationInstance();
            result = inInsideAndInstall(displayedInstance) && result;
        }
        return result;
    }

    /**
     * Looks only in the host map for an instance of the same package that is in InstalledState and
     * compares equal to the given one; a null input gives false.
     */
    private boolean inInsideAndInstall(PluginConfigurationInstance correspondingInstance) {
        boolean result = false;
        Map<String, CertainPlugin> hostCertainPlugins = getCorrespondingPluginMap(true);
        if (correspondingInstance != null) {
            CertainPlugin p = hostCertainPlugins.get(correspondingInstance.packageName);
            if (p != null) {
                for (PluginConfigurationInstance pci : p.pciInstances) {
                    if (TextUtils.equals(correspondingInstance.packageName, pci.packageName)
                            && pci.pluginState instanceof InstalledState
                            && pci.compareTo(correspondingInstance) == 0) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Unlike installPlugin, acts on the given instance as is, with no lookup of the stored copy; a
     * null instance or one whose state refuses download does nothing.
     */
    public void downloadPlugin(final PluginConfigurationInstance pci) {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (pci != null && pci.pluginState.canDownload()) {
                    List<PluginConfigurationInstance> list = new ArrayList<>();
                    list.add(pci);
                    PluginDownloadHelper helper = new PluginDownloadHelper(list);
                    helper.download();
                }
            }
        });
    }

    /**
     * State of the displayed instance, host map first; null when the package is unknown.
     */
    public BasePluginState getPluginState(String packageName) {
        PluginConfigurationInstance instance = getPluginConfigurationInstance(packageName);
        return instance != null ? instance.pluginState : null;
    }

    /**
     * Resolves to the stored instance the same way installPlugin does and uninstalls it only when
     * its state allows.
     */
    public void unInstallPlugin(final PluginConfigurationInstance pci) {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                PluginConfigurationInstance correspondingPci = getCorrespondingInstance(pci);
                if (correspondingPci != null && correspondingPci.pluginState.canUninstall()) {
                    PluginDebugLog.installFormatLog(TAG, "uninstall plugin %s,version:%s", correspondingPci.packageName, correspondingPci.pluginVer);
                    pluginInstallationBridge.uninstall(correspondingPci, new UninstallCallBack(correspondingPci, workHandler, PluginController.this));
                }
            }
        });
    }

    /**
     * Proxy given to every instance lacking one; each call goes to the singleton controller.
     * isPluginRunning and canKillBackgroundPlugin always answer false, and isHostAllLoad checks
     * installed instances in the host map.
     */
    private static class PluginAppProxy implements IPluginAppProxy {

        @Override
        public void installPlugin(PluginConfigurationInstance pci) {
            PluginController.getInstance().installPlugin(pci);
        }

        @Override
        public void unregisterObserver(RelyOnPluginConfigurationInstance instance) {
            PluginController.getInstance().removePluginObserver(instance);
        }

        @Override
        public boolean isPluginRunning(PluginConfigurationInstance instance) {
            return false;
        }

        @Override
        public boolean canKillBackgroundPlugin(PluginConfigurationInstance instance) {
            return false;
        }

        @Override
        public String getAppVersion() {
            return PluginProviderImpl.getInstance().getAppVersion();
        }

        @Override
        public boolean isHostAllLoad(List<CertainPlugin> plugins) {
            return PluginController.getInstance().isHostAllInstalled(plugins);
        }
    }
}
