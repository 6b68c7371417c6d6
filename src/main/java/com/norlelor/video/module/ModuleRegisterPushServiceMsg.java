/*
 * Registers the PushServiceMsg module for the process list "ALL" in one of two ways.
 * registerModules immediately gives the PushServiceApi singleton to both the v2 ModuleManager and
 * the icommunication ModuleManager. registerModuleProvider instead installs an IModuleProvider
 * that hands out that singleton when asked. The overloads taking only a Context pass the package
 * name as processName, which the two-argument versions ignore.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.epg.ui.imsg.PushServiceApi;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterPushServiceMsg {

    public static void registerModules(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        // The process map for this name is set up before any registration of it.
        ModuleCenter.getInstance().initModuleProcessMap("PushServiceMsg", list);
        ModuleManager.registerModule("PushServiceMsg", PushServiceApi.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("PushServiceMsg", PushServiceApi.getInstance());

    }

    public static void registerModules(Context context) {
        ModuleRegisterPushServiceMsg.registerModules(context, context.getPackageName());
    }

    public static void registerModuleProvider(Context context, String processName) {
        List<String> list = Arrays.asList("ALL");
        ModuleCenter.getInstance().initModuleProcessMap("PushServiceMsg", list);
        ModuleCenter.getInstance().registerModuleProvider("PushServiceMsg", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The requested id plays no part; each call yields the one PushServiceApi
                // singleton.
                return PushServiceApi.getInstance();
            }
        });

    }

    public static void registerModuleProvider(Context context) {
        ModuleRegisterPushServiceMsg.registerModuleProvider(context, context.getPackageName());
    }

}
