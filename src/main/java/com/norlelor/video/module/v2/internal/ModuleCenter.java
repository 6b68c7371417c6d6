/*
 * Keeps, for the current process, three tables: module instances by name, providers that can build
 * a module on demand, and a map from module name to the processes that host it. getModule checks
 * the instance table first, then can trigger auto-registration through ModuleKeeper. After that it
 * asks the registered IModuleProvider, but only when the process map lists this process or "ALL",
 * and registers any instance the provider builds. registerModule and unregisterModule keep the
 * process map in step for the current process and fire ModuleEventDispatcher events, while the
 * remote-process finders read that same map.
 */
package com.norlelor.video.module.v2.internal;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norlelor.video.module.SharedContext;
import com.norlelor.video.module.extend.MmGlobalConfig;
import com.norlelor.video.module.internal.ModuleKeeper;
import com.norlelor.video.module.listener.ModuleEventDispatcher;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.MMConfigHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The component that allows you to view, add, and remove modules
 */
@Keep
public class ModuleCenter {
    private static final String TAG = "MMV2/ModuleCenter";

    // volatile for double-checked locking
    private static volatile ModuleCenter sInstance = null;

    /**
     * Maps module name to instance in this process. ConcurrentHashMap rejects null values, so
     * registerModule throws NullPointerException for a null instance.
     */
    private Map<String, Object> mLocalModules = new ConcurrentHashMap<>(MMConfigHolder.sInitCapacity);

    /**
     * The inner sets are plain LinkedHashSets, so every read and write of them happens while
     * holding this map's lock, including iteration in the finders.
     */
    private final Map<String, Set<String>> mModuleProcessMap =
            Collections.synchronizedMap(new HashMap<String, Set<String>>(MMConfigHolder.sInitCapacity));

    private Map<String, IModuleProvider> mModuleProvider =
            new ConcurrentHashMap<>(MMConfigHolder.sInitCapacity);

    /**
     * Holds the processes that are merged into any module whose process set contains "ALL"; see
     * getProcessSet.
     */
    private final Set<String> mAllProcessSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ModuleCenter getInstance() {
        if (sInstance == null) {
            synchronized (ModuleCenter.class) {
                if (sInstance == null) {
                    sInstance = new ModuleCenter();
                }
            }
        }

        return sInstance;
    }

    /**
     * Add process in ALL list, used when a module is registered for "ALL" processes
     *
     * @param process represent to full process name
     */
    public void addProcess(String process) {
        mAllProcessSet.add(process);
    }

    public void registerModule(@NonNull String moduleName, Object instance) {
        if (!TextUtils.isEmpty(moduleName)) {
            String process = SharedContext.getInstance().getCurrentProcessName();
            LogUtils.i(TAG, "registerModule ", moduleName, ", [", process, "], ", instance);

            // Replaces any instance already stored under this name. The process map and the
            // registered event are updated on every call, even a repeated one.
            mLocalModules.put(moduleName, instance);

            //新增一个process代表moduleName在这个进程中已经注册的信息
            registerProcess(moduleName, process);

            //派发模块注册事件
            ModuleEventDispatcher.getInstance().onModuleRegistered(moduleName, process, instance);
        }
    }

    public void unregisterModule(@NonNull String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            String process = SharedContext.getInstance().getCurrentProcessName();
            LogUtils.i(TAG, "unregisterModule ", moduleName, ", [", process, "]");
            // Removing an absent name yields null, and the unregistered event is still fired with
            // that null instance.
            Object instance = mLocalModules.remove(moduleName);

            //移除模块注册信息
            unregisterProcess(moduleName, process);

            //派发模块取消注册事件
            ModuleEventDispatcher.getInstance().onModuleUnregistered(moduleName, process, instance);
        }
    }

    @Nullable
    public Object getModule(String moduleName) {
        return getModule(moduleName, true);
    }

    /**
     * With lazyMode false, the auto-registration step is skipped but the provider step still runs.
     */
    @Nullable
    public Object getModule(String moduleName, boolean lazyMode) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        LogUtils.d(TAG, ">>> getModule ", moduleName);
        // 第一步：尝试在当前进程直接获取
        Object instance = mLocalModules.get(moduleName);

        if (instance == null) {
            // 第二步：尝试自动注册模块（需要开启自动注册能力）
            if (lazyMode && MmGlobalConfig.isAutoRegisterEnabled()) {
                // 尝试寻找ModuleSpec的实现并注册模块
                ModuleKeeper.tryRegisterModules(SharedContext.getInstance().getContext(), moduleName);

                // 尝试在当前进程直接获取模块的实例
                instance = mLocalModules.get(moduleName);

                // 注册模块后尝试在当前进程直接获取
                if (instance != null) {
                    return instance;
                }
            }

            //第三步：通过Provider从模块的组件（IModuleProvider）那里获取
            String process = SharedContext.getInstance().getCurrentProcessName();
            // For example, with a process set {"ALL"} any process may use the provider. With
            // {":player"} only the :player process may, and other processes get null.
            Set<String> providerProcessSet = getProcessSet(moduleName);

            if (providerProcessSet.contains("ALL") ||
                    providerProcessSet.contains(process)) {
                // 尝试直接获取模块的实例
                IModuleProvider provider = mModuleProvider.get(moduleName);
                if (provider != null) {
                    instance = provider.get(moduleName);
                }

                // 将初始化后的模块注册到本地
                if (instance != null) {
                    // Stores the provider-built instance in the local table, so later calls return
                    // it from the first step without asking the provider again. It also adds this
                    // process to the module's process set and fires the registered event.
                    registerModule(moduleName, instance);
                    return instance;
                }
            }

            // 兜底，返回空
            instance = null;
        }

        return instance;
    }

    public void registerModuleProvider(@NonNull String moduleName, IModuleProvider provider) {
        if (!TextUtils.isEmpty(moduleName)) {
            mModuleProvider.put(moduleName, provider);
        }
    }

    public IModuleProvider getModuleProvider(@NonNull String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            return mModuleProvider.get(moduleName);
        }

        return null;
    }

    @Deprecated
    public void initModuleInstanceMap(@NonNull String moduleName, @NonNull String process, Object instance) {
    }

    /**
     * Replaces the module's whole process set with a copy of the list, keeping list order and
     * dropping duplicates.
     */
    public void initModuleProcessMap(@NonNull String moduleName, @NonNull List<String> processList) {
        if (!TextUtils.isEmpty(moduleName)) {
            mModuleProcessMap.put(moduleName, new LinkedHashSet<>(processList));
        }
    }

    /**
     * A new set is put only when none existed; for an existing set, the put stores the same object
     * again.
     */
    public void registerProcess(@NonNull String moduleName, @NonNull String process) {
        if (!TextUtils.isEmpty(moduleName)) {
            synchronized (mModuleProcessMap) {
                Set<String> processSet = mModuleProcessMap.get(moduleName);
                if (processSet == null) {
                    processSet = new LinkedHashSet<>();
                }

                processSet.add(process);
                mModuleProcessMap.put(moduleName, processSet);
            }
        }
    }

    /**
     * The module's entry stays in the map even when its set becomes empty.
     */
    public void unregisterProcess(@NonNull String moduleName, @NonNull String process) {
        if (!TextUtils.isEmpty(moduleName)) {
            synchronized (mModuleProcessMap) {
                Set<String> processSet = mModuleProcessMap.get(moduleName);
                if (processSet != null) {
                    processSet.remove(process);
                }
            }
        }
    }

    /**
     * Merges into existing sets. A module not yet known gets the caller's set object itself, not a
     * copy, so later changes to either set are shared.
     */
    public void updateModuleProcessMap(@Nullable Map<String, Set<String>> moduleProcessMap) {
        if (moduleProcessMap == null || moduleProcessMap.isEmpty()) {
            return;
        }

        synchronized (mModuleProcessMap) {
            Iterator<Map.Entry<String, Set<String>>> iterator = moduleProcessMap.entrySet().iterator();

            Map.Entry<String, Set<String>> entry;
            String moduleName;

            while (iterator.hasNext()) {
                entry = iterator.next();
                moduleName = entry.getKey();

                Set<String> processList = mModuleProcessMap.get(moduleName);
                if (processList == null) {
                    mModuleProcessMap.put(moduleName, entry.getValue());
                } else {
                    processList.addAll(entry.getValue());
                }
            }
        }
    }

    /**
     * Returns the live synchronized map; as Collections.synchronizedMap requires, callers that
     * iterate it must hold its lock.
     */
    public Map<String, Set<String>> getModuleProcessMap() {
        return mModuleProcessMap;
    }

    /**
     * Returns the stored set itself, not a copy. When that set contains "ALL", mAllProcessSet is
     * added into the stored set, so the merge is permanent. A module with no entry gets an
     * immutable empty set.
     */
    private Set<String> getProcessSet(@NonNull String moduleName) {
        Set<String> set;
        synchronized (mModuleProcessMap) {
            set = mModuleProcessMap.get(moduleName);

            // 进行兜底
            if (set == null) {
                set = Collections.emptySet();
            } else {
                if (set.contains("ALL")) {
                    // 注册到全进程的模块，合并所有已知进程
                    set.addAll(mAllProcessSet);
                }
            }
        }

        return set;
    }

    /**
     * 查找模块所在的所有其他进程（不含本进程）
     *
     * @param moduleName
     * @return
     */
    public List<String> findAllRemoteProcesses(@NonNull String moduleName) {
        // Iterates under the map lock because processSet is the live stored set. Example: stored
        // {"ALL", "main"}, mAllProcessSet {":player"} and current process "main" give [":player"].
        Set<String> processSet = getProcessSet(moduleName);
        String currentProcess = SharedContext.getInstance().getCurrentProcessName();
        List<String> remoteProcesses = new ArrayList<>();

        synchronized (mModuleProcessMap) {
            for (String process : processSet) {
                if (!TextUtils.isEmpty(process)
                        && !"ALL".equals(process)
                        && !process.equals(currentProcess)) {
                    remoteProcesses.add(process);
                }
            }
        }

        return remoteProcesses;
    }

    /**
     * 查找模块所在的第一个其他进程（不含本进程）
     *
     * @param moduleName
     * @return 跨进程模块所在的进程，找不到则返回空
     */
    @Nullable
    public String findRemoteProcess(@NonNull String moduleName) {
        // Returns the first match in the set's iteration order, which for sets built in this class
        // is insertion order. Returns null when only "ALL", empty names or the current process are
        // listed.
        Set<String> processSet = getProcessSet(moduleName);
        String currentProcess = SharedContext.getInstance().getCurrentProcessName();

        synchronized (mModuleProcessMap) {
            for (String process : processSet) {
                if (!TextUtils.isEmpty(process)
                        && !"ALL".equals(process)
                        && !process.equals(currentProcess)) {
                    return process;
                }
            }
        }

        return null;
    }

}
