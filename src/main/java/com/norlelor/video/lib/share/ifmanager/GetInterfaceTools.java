package com.norlelor.video.lib.share.ifmanager;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IJSConfigDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.account.GalaAccountManager;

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

    /**
     * Holds the one dynamic configuration; each of its getters gives that same result.
     */
    private static final IDynamicQDataProvider DYNAMIC_Q_DATA_PROVIDER = new IDynamicQDataProvider() {
        private final DynamicResult result = new DynamicResult();

        @Override
        public IDynamicResult getDynamicResult() {
            return result;
        }

        @Override
        public IDynamicResult getDynamicQDataModel() {
            return result;
        }

        @Override
        public IDynamicResult getDynamicData() {
            return result;
        }
    };

    public static IDynamicQDataProvider getIDynamicQDataProvider() {
        return DYNAMIC_Q_DATA_PROVIDER;
    }
}
