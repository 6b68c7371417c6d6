/*
 * Builds dynamic proxies of module interfaces, each bound to a spec through an MmInvokeHandler.
 * The methods differ only in when they refuse. The local lookup needs an instance registered here,
 * the remote one needs a process name, and getModule falls back from local to a process that
 * ModuleCenter finds.
 */
package com.norlelor.video.module.internal;

import android.text.TextUtils;

import com.norlelor.video.module.extend.rx.MmInvokeHandler;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.lang.reflect.Proxy;

/**
 * Hands out proxies of module interfaces. Each call on a proxy runs through the registered
 * interceptors to the module, in this process or in the one the spec names.
 */
public class ModuleRouter {

    /**
     * Null when the module is not in this process, even after registering it on demand.
     */
    public static <T> T getLocalModule(ModuleSpec<T> spec) {
        // The spec's own process is not consulted here; only the name is looked up in this
        // process.
        if (ModuleCenter.getInstance().getModule(spec.getModuleName()) == null) {
            return null;
        }
        return newProxy(spec);
    }

    /**
     * Null without a process; the process is reached when a method is called.
     */
    public static <T> T getRemoteModule(ModuleSpec<T> spec) {
        if (TextUtils.isEmpty(spec.getProcessName())) {
            return null;
        }
        return newProxy(spec);
    }

    /**
     * The module in this process, else in the first other process that registered it, else null.
     */
    public static <T> T getModule(ModuleSpec<T> spec) {
        T module = getLocalModule(spec);
        if (module == null) {
            String process = ModuleCenter.getInstance().findRemoteProcess(spec.getModuleName());
            if (!TextUtils.isEmpty(process)) {
                // A new spec carries the process that was found, since the caller's spec may name
                // no process or a different one.
                module = newProxy(ModuleSpec.of(spec.getInterface(), process));
            }
        }
        return module;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newProxy(ModuleSpec<T> spec) {
        Class<T> moduleInterface = spec.getInterface();
        // The interface's own class loader defines the proxy class. Each call makes a new proxy
        // and a new handler.
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                new MmInvokeHandler(spec));
    }
}
