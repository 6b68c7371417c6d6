package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * Stands in for the registration that the biz plugin brings for its multi-screen module.
 */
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
