/*
 * Registers the AIWatch module for the process list "ALL" in one of two ways. registerModules
 * hands the AIWatchProvider singleton to both the v2 ModuleManager and the icommunication
 * ModuleManager at once. registerModuleProvider instead installs a provider that returns that
 * singleton on request. The Context-only overloads pass the package name as processName, which the
 * two-argument versions do not use.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.aiwatch.AIWatchProvider;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterAIWatch {

    public static void registerModules(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        // The process map entry is set before any registration under the same module name.
        ModuleCenter.getInstance().initModuleProcessMap("AIWatch", list);
        ModuleManager.registerModule("AIWatch", AIWatchProvider.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("AIWatch", AIWatchProvider.getInstance());

    }

    public static void registerModules(Context context) {
        ModuleRegisterAIWatch.registerModules(context, context.getPackageName());
    }

    public static void registerModuleProvider(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        ModuleCenter.getInstance().initModuleProcessMap("AIWatch", list);
        ModuleCenter.getInstance().registerModuleProvider("AIWatch", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id is ignored; every call returns the same AIWatchProvider singleton, so
                // lookups never create new instances.
                return AIWatchProvider.getInstance();
            }
        });

    }

    public static void registerModuleProvider(Context context) {
        ModuleRegisterAIWatch.registerModuleProvider(context, context.getPackageName());
    }

}
