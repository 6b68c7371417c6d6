/*
 * Makes the GalaProviderImpl singleton reachable as the "GalaProvider" module in every process. It
 * is either registered at once or supplied later through a provider.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.epg.modulemanager.impl.GalaProviderImpl;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegisterGalaProvider {

    /**
     * Registers the one GalaProviderImpl instance under "GalaProvider" with both module managers, after mapping
     * the module to all processes.
     */
    public static void registerModules(Context context, String processName) {
        // Both paths map the module to "ALL" before registering anything.
        ModuleCenter.getInstance().initModuleProcessMap("GalaProvider", Arrays.asList("ALL"));
        // Registering with both the v2 ModuleManager and the icommunication ModuleManager lets a
        // lookup through either one find the same instance.
        ModuleManager.registerModule("GalaProvider", GalaProviderImpl.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("GalaProvider", GalaProviderImpl.getInstance());
    }

    /**
     * Registers a provider that makes the instance when the module is first looked up.
     */
    public static void registerModuleProvider(Context context) {
        ModuleCenter.getInstance().initModuleProcessMap("GalaProvider", Arrays.asList("ALL"));
        ModuleCenter.getInstance().registerModuleProvider("GalaProvider", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id is ignored; every lookup gets the same getInstance result.
                return GalaProviderImpl.getInstance();
            }
        });
    }
}
