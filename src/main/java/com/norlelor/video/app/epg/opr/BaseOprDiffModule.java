/*
 * Routes requests for the OprDiff module to IOprDiffApi. For beans sent to the OprDiff module id
 * with action 1, arg0 is read as a Boolean and passed to disableVoiceDispatch, which subclasses
 * implement. All other beans are dropped.
 */
package com.norlelor.video.app.epg.opr;

import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.modulemanager.api.IOprDiffApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Takes the OprDiff module's ModuleBean requests and calls the IOprDiffApi method of the action.
 */
public abstract class BaseOprDiffModule extends BaseCommunication<ModuleBean> implements IOprDiffApi {
    protected static final String TAG = "OprDiffModule";

    @Override
    public String getModuleName() {
        return IModuleConstants.MODULE_NAME_OPR_DIFF;
    }

    protected boolean checkActionModule(ModuleBean moduleBean) {
        // A null bean, or one addressed to another module, is refused.
        return moduleBean != null && moduleBean.getModule() == IModuleConstants.MODULE_ID_OPR_DIFF;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        // A wrongly typed arg0, or any failure inside the call, is logged and not thrown.
        try {
            if (checkActionModule(moduleBean) && moduleBean.getAction() == 1) {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                LogUtils.d(TAG, "doAction# action=1, arg0=", arg0);
                disableVoiceDispatch(arg0);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
        } finally {
            // The bean is released on every path, whether it was refused, handled or failed.
            ModuleBean.release(moduleBean);
        }
    }
}
