/*
 * Routes module requests aimed at the GalaProvider module to the provider operations that concrete
 * subclasses implement. getDataFromModule checks the bean's module id, dispatches on its action
 * number through getData and returns the result. sendDataToModule makes the same check and passes
 * the bean to doAction. Both entry points release the bean when they finish and log any exception
 * instead of throwing it.
 */
package com.norlelor.video.app.epg.modulemanager.impl;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.modulemanager.api.IGalaProviderApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

import org.json.JSONObject;

public abstract class BaseGalaProviderModule extends BaseCommunication<ModuleBean> implements IGalaProviderApi {
    protected static final String TAG = "GalaProviderModule";
    protected Context mContext;

    @Override
    public String getModuleName() {
        return "GalaProvider";
    }

    /**
     * Accepts only a non-null bean whose module id equals the GalaProvider id; both entry points
     * ignore any other bean.
     */
    protected boolean checkActionModule(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == IModuleConstants.MODULE_ID_GALA_PROVIDER;
    }

    /**
     * Returns null for a foreign bean, an unknown action or any exception raised while handling
     * it, such as an argument of the wrong type. The cast to V is unchecked, so a result of
     * another type fails only where the caller uses it.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            if (!checkActionModule(moduleBean)) {
                return null;
            }
            return (V) getData(moduleBean);
        } catch (Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
            return null;
        } finally {
            // Runs on every path, including the early return, so the caller must not use the bean
            // after this call.
            ModuleBean.release(moduleBean);
        }
    }

    private Object getData(ModuleBean moduleBean) {
        // Action numbers map to operations: 0 begins a transaction with arg0, 1 user info, 2 play
        // history, 3 stores the jsonHistory argument, 4 updates the user with arg0, 5 play info
        // for arg0 and arg1, 6 build info, 7 pingback info; boolean results are boxed.
        switch (moduleBean.getAction()) {
            case 0:
                String transactionArg = (String) moduleBean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", transactionArg);
                return beginTransaction(transactionArg);
            case 1:
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()));
                return getUserInfo();
            case 2:
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()));
                return getVideoPlayHistory();
            case 3:
                JSONObject jsonHistory = (JSONObject) moduleBean.getArg("jsonHistory");
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()), ", jsonHistory=", jsonHistory);
                return Boolean.valueOf(putVideoPlayHistory(jsonHistory));
            case 4:
                Boolean isUpdate = (Boolean) moduleBean.getArg("arg0");
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", isUpdate);
                return Boolean.valueOf(updateUser(isUpdate));
            case 5:
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", arg0, ", arg1=", arg1);
                return getVideoPlayInfo(arg0, arg1);
            case 6:
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()));
                return getBuildInfo();
            case 7:
                LogUtils.d(TAG, "getData# action=", Integer.valueOf(moduleBean.getAction()));
                return getPingBackInfo();
            default:
                return null;
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (checkActionModule(moduleBean)) {
                doAction(moduleBean, callback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            ModuleBean.release(moduleBean);
        }
    }

    private <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
        moduleBean.getAction();
    }
}
