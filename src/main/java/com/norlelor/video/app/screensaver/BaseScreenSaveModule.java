/*
 * Routes module messages for the screen saver to the matching screen-saver operation. Queries
 * arrive at getDataFromModule and commands at sendDataToModule. Each entry point first checks that
 * the bean targets the screen-save module id, then switches on the bean's integer action code and
 * calls one operation, unpacking arguments stored under the keys "arg0" and "arg1". Each entry
 * point catches any exception, logs it and calls ModuleBean.release in a finally block, so callers
 * get null or no effect rather than an exception. Query codes and command codes do not overlap in
 * the two switches.
 */
package com.norlelor.video.app.screensaver;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IResourceOperateImageUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;
import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.modulemanager.api.IScreenSaverOperate;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Abstract: none of the operations it dispatches to is implemented in this class, so a concrete
 * subclass must supply them.
 */
public abstract class BaseScreenSaveModule extends BaseCommunication<ModuleBean> implements IScreenSaverOperate {
    protected static final String TAG = "ScreenSaveModule";
    /**
     * Never assigned in this class; it holds whatever a subclass stores.
     */
    protected Context mContext;

    @Override
    public String getModuleName() {
        return "ScreenSave";
    }

    /**
     * Gate used by both entry points: it is false for a null bean or for one whose module id is
     * not the screen-save id, and then no action is dispatched.
     */
    protected boolean checkActionModule(ModuleBean bean) {
        return bean != null && bean.getModule() == IModuleConstants.MODULE_ID_SCREEN_SAVE;
    }

    /**
     * The cast to V is unchecked because the caller chooses V, so an expected type that does not
     * match the result fails with ClassCastException at the caller's assignment, outside this try
     * block.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean param) {
        V data = null;
        try {
            // A bean aimed at another module yields null, and the finally block still releases it.
            if (!this.checkActionModule(param))
                return data;

            data = (V) getData(param);
        } catch(Exception e) {
            LogUtils.e(TAG, "getDataFromModule# error=", e);
            LogUtils.isDebug();
        } finally {
            // Calls ModuleBean.release on every path, including the early return and after a
            // caught exception.
            ModuleBean.release(param);
        }

        return data;
    }

    /**
     * Maps a query code to one operation, logging the code first; action 21, for example, logs and
     * returns getStatusDispatcher(). A code with no case, such as 1, leaves res null, and
     * getDataFromModule returns that null.
     */
    private Object getData(ModuleBean param) {
        Object res = null;
        switch(param.getAction()) {
            case 2: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getCurActivity();
                break;
            }
            case 8: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getScreenSaverEnable();
                break;
            }
            case 11: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getScreenSaverEnable2();
                break;
            }
            case 12: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = isShowScreenSaver();
                break;
            }
            case 16: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = isSupportScreenSaverShow();
                break;
            }
            case 21: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getStatusDispatcher();
                break;
            }
            case 25: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getScreenSaverE();
                break;
            }
            case 26: {
                LogUtils.d(TAG,"getData# action=",param.getAction());
                res = getScreenSaverImageProvider();
                break;
            }
        }
        return res;
    }

    /**
     * The callback is forwarded to doAction, but none of its cases calls it, so completion is not
     * reported through it.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean param, Callback<V> callback) {
        try {
            if (!this.checkActionModule(param))
                return;

            this.doAction(param, callback);
        } catch(Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
            LogUtils.isDebug();
        } finally {
            // As in the query path, release runs even when the module check fails or the action
            // throws.
            ModuleBean.release(param);
        }
    }

    /**
     * Reads arguments by fixed keys and casts each to the type its target operation takes. A
     * stored value of another type throws ClassCastException, which sendDataToModule catches and
     * logs. A code with no case, such as 2, does nothing.
     */
    private <V> void doAction(ModuleBean param, Callback<V> callback) {
        switch(param.getAction()) {
            case 1: {
                Activity arg0 = (Activity) param.getArg("arg0");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                setCurrentActivity(arg0);
                break;
            }
            case 3: {
                String arg0 = (String) param.getArg("arg0");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                start(arg0);
                break;
            }
            case 4: {
                String arg0 = (String) param.getArg("arg0");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                reStart(arg0);
                break;
            }
            case 5: {
                String arg0 = (String) param.getArg("arg0");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                startImmediately(arg0);
                break;
            }
            case 6: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                stop();
                break;
            }
            case 7: {
                // Commands 7 and 10 are the only ones with two arguments: a Boolean under arg0 and
                // a String under arg1.
                Boolean arg0 = (Boolean) param.getArg("arg0");
                String arg1 = (String) param.getArg("arg1");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0,", arg1=",arg1);
                setScreenSaverEnable(arg0, arg1);
                break;
            }
            case 9: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                startDownloadImage();
                break;
            }
            case 10: {
                Boolean arg0 = (Boolean) param.getArg("arg0");
                String arg1 = (String) param.getArg("arg1");

                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0,", arg1=",arg1);
                setScreenSaverEnable2(arg0, arg1);
                break;
            }
            case 13: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                hideScreenSaver();
                break;
            }
            case 14: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                cleanReference();
                break;
            }
            case 15: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                clearScreensaverTempFiles();
                break;
            }
            case 17: {
                LogUtils.d(TAG,"doAction# action=",param.getAction());
                // Sent as a command, so any value this call produces is not passed back to the
                // sender.
                isApplicationBroughtToBackground();
                break;
            }
            case 18: {
                // Listener commands 18, 19, 20, 27 and 28 each cast arg0 to the listener interface
                // that their target operation takes.
                IScreenSaverOperate.AdClickListener arg0 = (IScreenSaverOperate.AdClickListener) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                setScreenSaverAdClickListener(arg0);
                break;
            }
            case 19: {
                IScreenSaverOperate.ClickListener arg0 = (IScreenSaverOperate.ClickListener) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                setScreenSaverClickListener(arg0);
                break;
            }
            case 20: {
                IScreenSaverOperate.BeforeFadeInCallBack arg0 = (IScreenSaverOperate.BeforeFadeInCallBack) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                setScreenSaverBeforeFadeInCallBack(arg0);
                break;
            }
            case 22: {
                Context arg0 = (Context) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                exitHomeVersionScreenSaver(arg0);
                break;
            }
            case 23: {
                IResourceOperateImageUtils arg0 = (IResourceOperateImageUtils) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                StartSS(arg0);
                break;
            }
            case 24: {
                String arg0 = (String) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                setScreenSaverE(arg0);
                break;
            }
            case 27: {
                IScreenSaverStatusDispatcher.StatusListener arg0 = (IScreenSaverStatusDispatcher.StatusListener) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                registerStatusListener(arg0);
                break;
            }
            case 28: {
                IScreenSaverStatusDispatcher.StatusListener arg0 = (IScreenSaverStatusDispatcher.StatusListener) param.getArg("arg0");
                LogUtils.d(TAG,"doAction# action=",param.getAction(),", arg0=",arg0);
                unregisterStatusListener(arg0);
                break;
            }
        }
    }
}
