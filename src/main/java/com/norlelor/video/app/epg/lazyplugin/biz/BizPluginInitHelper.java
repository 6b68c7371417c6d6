/*
 * Sets the business-plugin-initialized flag and then, on the UI thread, hands the EPG
 * business-plugin task list to the init service to run. A single instance, built when the holder
 * class is first used, is returned as an interface wrapper.
 */
package com.norlelor.video.app.epg.lazyplugin.biz;

import com.norlelor.task.GalaTask;
import com.norlelor.video.app.epg.init.EpgInitTasks;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.multiscreen.MultiScreenFlags;

public class BizPluginInitHelper extends com.norlelor.video.lib.share.ifmanager.bussnessIF.bizplugin.IBizPluginInit.Wrapper {
    private static String TAG = "BizPluginInitHelper";

    private BizPluginInitHelper() {
    }

    @Override
    public void initBizPlugin() {
        LogUtils.d(TAG, "initBizPlugin");
        // The flag is set at once, before the posted tasks run, so code that checks it may see
        // true while those tasks are still pending.
        MultiScreenFlags.bizPluginInitialized = true;
        GalaTask.runInUiThread(new Runnable() {
            @Override
            public void run() {
                GetInterfaceTools.getIInit().runTasks(EpgInitTasks.getBizPluginTasks());
            }
        });
    }

    public static com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BizPluginInitHelper INSTANCE = new BizPluginInitHelper();
    }
}
