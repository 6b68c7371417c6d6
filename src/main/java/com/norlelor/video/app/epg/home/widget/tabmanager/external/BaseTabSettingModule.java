/*
 * Routes requests for the TabSetting module to ITabSettingApi. sendDataToModule accepts only beans
 * addressed to the TabSetting module id with action 1, reads arg0 as a Context and arg1 as a
 * String, and calls startTabSetting, which subclasses implement. All other beans are dropped
 * without effect.
 */
package com.norlelor.video.app.epg.home.widget.tabmanager.external;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.modulemanager.api.ITabSettingApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Takes the TabSetting module's ModuleBean requests and calls the ITabSettingApi method of the
 * action.
 */
public abstract class BaseTabSettingModule extends BaseCommunication<ModuleBean> implements ITabSettingApi {
    protected static final String TAG = "TabSettingModule";

    @Override
    public String getModuleName() {
        return IModuleConstants.MODULE_NAME_TABSETTING;
    }

    protected boolean checkActionModule(ModuleBean moduleBean) {
        // A null bean, or a bean for another module, is refused, so no argument is read from it.
        return moduleBean != null && moduleBean.getModule() == IModuleConstants.MODULE_ID_TABSETTING;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        // Any failure, including a ClassCastException from a wrongly typed argument, is logged and
        // not thrown to the sender.
        try {
            if (checkActionModule(moduleBean) && moduleBean.getAction() == 1) {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d(TAG, "doAction# action=1, arg0=", arg0, ", arg1=", arg1);
                startTabSetting(arg0, arg1);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
        } finally {
            // The bean is released on every path, whether it was refused, handled or failed.
            ModuleBean.release(moduleBean);
        }
    }
}
