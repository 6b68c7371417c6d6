/*
 * Registers the ScreenSave module for the process list "ALL" in one of two ways. registerModules
 * passes the ScreenSaverOperator singleton to both the v2 ModuleManager and the icommunication
 * ModuleManager right away. registerModuleProvider defers that, installing a provider that returns
 * the singleton on demand. The Context-only overloads supply the package name as processName,
 * which the two-argument versions leave unused.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.screensaver.ScreenSaverOperator;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterScreenSave {

    public static void registerModules(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        // The process map is initialised for this name before it is registered anywhere.
        ModuleCenter.getInstance().initModuleProcessMap("ScreenSave", list);
        ModuleManager.registerModule("ScreenSave", ScreenSaverOperator.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("ScreenSave", ScreenSaverOperator.getInstance());

    }

    public static void registerModules(Context context) {
        ModuleRegisterScreenSave.registerModules(context, context.getPackageName());
    }

    public static void registerModuleProvider(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        ModuleCenter.getInstance().initModuleProcessMap("ScreenSave", list);
        ModuleCenter.getInstance().registerModuleProvider("ScreenSave", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id argument is not consulted; every call returns the same
                // ScreenSaverOperator singleton.
                return ScreenSaverOperator.getInstance();
            }
        });

    }

    public static void registerModuleProvider(Context context) {
        ModuleRegisterScreenSave.registerModuleProvider(context, context.getPackageName());
    }

}
