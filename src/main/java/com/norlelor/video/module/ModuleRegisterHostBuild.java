/*
 * Registers the HostBuildImpl singleton with ModuleCenter for every process, with no
 * provider-based variant.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.plugincenter.InterfaceExternal.HostBuildImpl;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegisterHostBuild {

    /**
     * Registers the one HostBuildImpl under "HostBuild" for all processes.
     */
    public static void registerModules(Context context, String processName) {
        ModuleCenter.getInstance().initModuleProcessMap("HostBuild", Arrays.asList("ALL"));
        // Only ModuleCenter learns of the instance; neither ModuleManager is called here.
        ModuleCenter.getInstance().registerModule("HostBuild", HostBuildImpl.getInstance());
    }
}
