package com.norlelor.video.app.screensaver;

import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * The ScreenSave module, registered by ModuleRegisterScreenSave.
 */
public class ScreenSaverOperator extends BaseCommunication<ModuleBean> {

    private static final ScreenSaverOperator sInstance = new ScreenSaverOperator();

    public static ScreenSaverOperator getInstance() {
        return sInstance;
    }

    @Override
    public String getModuleName() {
        return "ScreenSave";
    }
}
