/*
 * Makes the TabSettingApiImpl singleton the "TabSetting" module, either registered at once or
 * supplied later through a provider.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.app.epg.home.widget.tabmanager.external.TabSettingApiImpl;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;

public class ModuleRegisterTabSetting {

    /**
     * Registers the one TabSettingApiImpl instance under "TabSetting" with both module managers, after mapping
     * the module to the process it is registered in.
     */
    public static void registerModules(Context context, String processName) {
        // The module is mapped only to the process passed in, not to all processes.
        ModuleCenter.getInstance().initModuleProcessMap("TabSetting", Arrays.asList(processName));
        // The same instance goes to both managers, so a lookup through either one finds it.
        ModuleManager.registerModule("TabSetting", TabSettingApiImpl.getInstance());
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("TabSetting", TabSettingApiImpl.getInstance());
    }

    /**
     * Registers a provider that makes the instance when the module is first looked up.
     */
    public static void registerModuleProvider(Context context) {
        // The provider path always maps to the package name, the main process, regardless of where
        // it runs.
        ModuleCenter.getInstance().initModuleProcessMap("TabSetting", Arrays.asList(context.getPackageName()));
        ModuleCenter.getInstance().registerModuleProvider("TabSetting", new IModuleProvider() {
            @Override
            public Object get(String id) {
                // The id is ignored; each lookup gets the getInstance result.
                return TabSettingApiImpl.getInstance();
            }
        });
    }
}
