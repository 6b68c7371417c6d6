/*
 * Holds one process-wide registry that maps a name to a request-based module, kept in a concurrent
 * map.
 */
package com.norlelor.video.module.icommunication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The first module manager: keeps the modules that take ModuleBean requests by name.
 */
public class ModuleManager {

    private static final ModuleManager sInstance = new ModuleManager();

    private final Map<String, ICommunication<? extends ModuleBean>> mModules = new ConcurrentHashMap<>();

    public static ModuleManager getInstance() {
        return sInstance;
    }

    public void registerModule(String moduleName, ICommunication<? extends ModuleBean> module) {
        // A null name or module is silently ignored, since the concurrent map rejects nulls; a
        // repeated name replaces the earlier module.
        if (moduleName != null && module != null) {
            mModules.put(moduleName, module);
        }
    }
}
