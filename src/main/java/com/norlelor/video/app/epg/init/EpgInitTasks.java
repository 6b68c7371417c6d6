/*
 * Supplies the tasks to run after the biz plugin loads; each call builds a new list, so the caller
 * may keep or change it freely.
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.module.v2.ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The EPG's start steps that wait for a plugin.
 */
public class EpgInitTasks {
    /**
     * Once the biz plugin is ready: register its multi-screen module.
     */
    public static List<Runnable> getBizPluginTasks() {
        List<Runnable> tasks = new ArrayList<>();
        tasks.add(new Runnable() {
            @Override
            public void run() {
                // Registration happens when the task runs, not when the list is built.
                ModuleManager.registerModules(IModuleConstants.MODULE_NAME_MULTISCREEN);
            }
        });
        return tasks;
    }
}
