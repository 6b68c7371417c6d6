/*
 * A single shared instance of the AIWatch module, whose name is fixed.
 */
package com.norlelor.video.app.aiwatch;

import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * The AIWatch module, registered by ModuleRegisterAIWatch.
 */
public class AIWatchProvider extends BaseCommunication<ModuleBean> {

    /**
     * Made when the class loads, so every getInstance call returns this same object without any
     * locking.
     */
    private static final AIWatchProvider sInstance = new AIWatchProvider();

    public static AIWatchProvider getInstance() {
        return sInstance;
    }

    @Override
    public String getModuleName() {
        // The fixed name of this module; changing it changes how the module is named to its base
        // class.
        return "AIWatch";
    }
}
