/*
 * A single shared communication object named PushServiceMsg; getInstance always returns that same
 * instance.
 */
package com.norlelor.video.app.epg.ui.imsg;

import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.ModuleBean;

/**
 * The PushServiceMsg module, registered by ModuleRegisterPushServiceMsg.
 */
public class PushServiceApi extends BaseCommunication<ModuleBean> {

    /**
     * Created when the class loads, so every caller shares it.
     */
    private static final PushServiceApi sInstance = new PushServiceApi();

    public static PushServiceApi getInstance() {
        return sInstance;
    }

    @Override
    public String getModuleName() {
        return "PushServiceMsg";
    }
}
