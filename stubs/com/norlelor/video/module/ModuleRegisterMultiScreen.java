// Stand-in for the biz plugin's own code, which registers its multi-screen module when the plugin
// is loaded; here no plugin code runs, so the module is a plain one with only its name.
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.v2.ModuleManager;

public class ModuleRegisterMultiScreen {
    public static void registerModules(Context context, String processName) {
        ModuleManager.registerModule("MultiScreen", new BaseCommunication<ModuleBean>() {
            @Override
            public String getModuleName() {
                return "MultiScreen";
            }
        });
    }
}
