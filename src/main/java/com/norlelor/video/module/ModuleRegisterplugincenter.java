/*
 * Registers the PluginCenterApiImpl singleton with ModuleCenter alone, with no provider-based
 * variant.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.plugincenter.PluginCenterApiImpl;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegisterplugincenter {

    /**
     * Registers the one PluginCenterApiImpl under "plugincenter" for all processes.
     */
    public static void registerModules(Context context, String processName) {
        ModuleCenter.getInstance().initModuleProcessMap("plugincenter", Arrays.asList("ALL"));
        // Neither ModuleManager is told about this module; only ModuleCenter is.
        ModuleCenter.getInstance().registerModule("plugincenter", PluginCenterApiImpl.getInstance());
    }
}
