/*
 * Makes the OprDiffManager singleton the "OprDiff" module, either registered at once or supplied
 * later through a provider.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.epg.opr.OprDiffManager;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegisterOprDiff {

    /**
     * Registers the one OprDiffManager instance under "OprDiff" with both module managers, after mapping
     * the module to the process it is registered in.
     */
    public static void registerModules(Context context, String processName) {
        // Unlike "ALL", this maps the module only to the process that calls this method.
        ModuleCenter.getInstance().initModuleProcessMap("OprDiff", Arrays.asList(processName));
        // Both managers get the same instance, so either lookup path finds it.
        ModuleManager.registerModule("OprDiff", OprDiffManager.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("OprDiff", OprDiffManager.getInstance());
    }

    /**
     * Registers a provider that makes the instance when the module is first looked up.
     */
    public static void registerModuleProvider(Context context) {
        // This path maps the module to the package name, which is the main process, whichever
        // process runs the method.
        ModuleCenter.getInstance().initModuleProcessMap("OprDiff", Arrays.asList(context.getPackageName()));
        ModuleCenter.getInstance().registerModuleProvider("OprDiff", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id is ignored; each lookup gets the getInstance result.
                return OprDiffManager.getInstance();
            }
        });
    }
}
