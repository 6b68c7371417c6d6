package com.norlelor.video.lib.share.ifmanager;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IJSConfigDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.account.GalaAccountManager;
import com.norlelor.video.app.epg.inactiveuser.InactiveUserManagerProxy;
import com.norlelor.video.app.epg.lazyplugin.biz.BizPluginInitHelper;
import com.norlelor.video.lib.share.fingerprint.FingerPrintHelper;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicQDataProvider;
import com.norlelor.video.lib.share.ifimpl.ucenter.history.HistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.bizplugin.IBizPluginInit;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.IInactiveUserManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.init.IInit;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;

import java.util.List;

/**
 * Gives the one instance of each shared service.
 */
public class GetInterfaceTools {
    private static final IGalaAccountManager ACCOUNT_MANAGER = new GalaAccountManager();

    /**
     * The memory level follows the device's total memory: under 1 GB lower, under 2 GB low.
     */
    private static final IJSConfigDataProvider JS_CONFIG_DATA_PROVIDER = new IJSConfigDataProvider() {
        @Override
        public int getMemoryLevel() {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            long gb = 1024L * 1024L * 1024L;
            return info.totalMem < gb ? 0 : info.totalMem < 2 * gb ? 1 : 2;
        }
    };

    public static IJSConfigDataProvider getIJSConfigDataProvider() {
        return JS_CONFIG_DATA_PROVIDER;
    }

    public static IGalaAccountManager getIGalaAccountManager() {
        return ACCOUNT_MANAGER;
    }

    private static final IHistoryCacheManager HISTORY_CACHE_MANAGER = new HistoryCacheManager();
    private static final FingerPrintHelper FINGER_PRINT_HELPER = new FingerPrintHelper();
    private static final IDynamicQDataProvider DYNAMIC_Q_DATA_PROVIDER = new DynamicQDataProvider();
    private static final IInactiveUserManager INACTIVE_USER_MANAGER = new InactiveUserManagerProxy();

    private static final IInit INIT = new IInit() {
        @Override
        public void runTasks(List<Runnable> tasks) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    };

    public static IHistoryCacheManager getIHistoryCacheManager() {
        return HISTORY_CACHE_MANAGER;
    }

    public static FingerPrintHelper getFingerPrintHelper() {
        return FINGER_PRINT_HELPER;
    }

    public static IDynamicQDataProvider getIDynamicQDataProvider() {
        return DYNAMIC_Q_DATA_PROVIDER;
    }

    public static IInit getIInit() {
        return INIT;
    }

    public static IInactiveUserManager getIInactiveUserManager() {
        return INACTIVE_USER_MANAGER;
    }

    public static IBizPluginInit getIBizPluginInit() {
        return (IBizPluginInit) BizPluginInitHelper.getInstance();
    }
}
