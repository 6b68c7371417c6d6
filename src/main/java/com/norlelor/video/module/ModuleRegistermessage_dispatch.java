/*
 * Makes the MessageDispatchModule singleton the "message_dispatch" module in every process, either
 * registered at once or supplied later through a provider.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.messagedispatch.MessageDispatchModule;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegistermessage_dispatch {

    /**
     * Registers the one MessageDispatchModule instance under "message_dispatch", after mapping
     * the module to all processes.
     */
    public static void registerModules(Context context, String processName) {
        // Both paths map the module to "ALL" before registering it.
        ModuleCenter.getInstance().initModuleProcessMap("message_dispatch", Arrays.asList("ALL"));
        // Both managers receive the same instance, so a lookup through either one reaches it.
        ModuleManager.registerModule("message_dispatch", MessageDispatchModule.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("message_dispatch", MessageDispatchModule.getInstance());
    }

    /**
     * Registers a provider that makes the instance when the module is first looked up.
     */
    public static void registerModuleProvider(Context context) {
        ModuleCenter.getInstance().initModuleProcessMap("message_dispatch", Arrays.asList("ALL"));
        ModuleCenter.getInstance().registerModuleProvider("message_dispatch", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id is ignored; each lookup gets the getInstance result.
                return MessageDispatchModule.getInstance();
            }
        });
    }
}
