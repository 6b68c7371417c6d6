/*
 * Answers module lookups and status queries by spec or by name. It asks ModuleCenter for
 * registered instances and processes, and ModuleRouter for proxies. Lookups try this process first
 * and then fall back to a proxy into another process. Registration works by reflection: a static
 * registerModules method is called on a class whose name is built from the module name.
 */
package com.norlelor.video.module.internal;

import android.content.Context;

import com.norlelor.video.module.SharedContext;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Set;

/**
 * Gives the module instances themselves where they implement the module interface, and tells
 * which modules are loaded or registered.
 */
public class ModuleKeeper {

    private static final String TAG = "MMV2/ModuleKeeper";
    private static final String REGISTER_CLASS_PREFIX = "com.norlelor.video.module.ModuleRegister";

    /**
     * The module of this process, registered on demand; an instance that does not implement the
     * interface is given as a proxy.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getLocalModule(ModuleSpec<T> spec) {
        Object instance = getLocalModule(spec.getModuleName());
        // An instance that already implements the requested interface is returned directly, with
        // no proxy and no interceptors.
        if (spec.getInterface().isInstance(instance)) {
            return (T) instance;
        }
        // A registered instance of another type is reached through a proxy; ModuleRouter looks the
        // module up again by itself.
        return instance != null ? ModuleRouter.getLocalModule(spec) : null;
    }

    public static Object getLocalModule(String moduleName) {
        return ModuleCenter.getInstance().getModule(moduleName);
    }

    public static <T> T getRemoteModule(ModuleSpec<T> spec) {
        return ModuleRouter.getRemoteModule(spec);
    }

    /**
     * The local module, else a proxy of it in another process, else null.
     */
    public static <T> T getModule(ModuleSpec<T> spec) {
        T module = getLocalModule(spec);
        // The remote fallback searches other processes by module name and ignores any process
        // named in the spec.
        return module != null ? module : ModuleRouter.getModule(spec);
    }

    public static <T> boolean isModuleLoaded(ModuleSpec<T> spec) {
        return isModuleLoaded(spec.getModuleName());
    }

    /**
     * Whether an instance of the module is registered in this process.
     */
    public static boolean isModuleLoaded(String moduleName) {
        Set<String> processes = ModuleCenter.getInstance().getModuleProcessMap().get(moduleName);
        if (processes == null) {
            return false;
        }
        // The membership test runs while holding the lock of the whole process map, not the lock
        // of the single set.
        synchronized (ModuleCenter.getInstance().getModuleProcessMap()) {
            return processes.contains(SharedContext.getInstance().getCurrentProcessName());
        }
    }

    public static <T> boolean isModuleRegistered(ModuleSpec<T> spec, boolean includeRemoteModules) {
        return isModuleRegistered(spec.getModuleName(), includeRemoteModules);
    }

    /**
     * Loaded here, or given by a provider here, or, when asked, registered in another process.
     */
    public static boolean isModuleRegistered(String moduleName, boolean includeRemoteModules) {
        return isModuleLoaded(moduleName)
                || ModuleCenter.getInstance().getModuleProvider(moduleName) != null
                || includeRemoteModules && ModuleCenter.getInstance().findRemoteProcess(moduleName) != null;
    }

    /**
     * Runs the registration class of the module, com.norlelor.video.module.ModuleRegister + name.
     *
     * @return whether such a class was found and ran
     */
    public static boolean tryRegisterModules(Context context, String moduleName) {
        try {
            // The name is appended with no separator: for module name player, the class looked up
            // is com.norlelor.video.module.ModuleRegisterplayer.
            Class<?> register = Class.forName(REGISTER_CLASS_PREFIX + moduleName);
            register.getMethod("registerModules", Context.class, String.class)
                    .invoke(null, context, SharedContext.getInstance().getCurrentProcessName());
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG, "no registration for module ", moduleName);
        } catch (Exception e) {
            LogUtils.e(TAG, "tryRegisterModules ", moduleName, " failed: ", e);
        }
        return false;
    }
}
