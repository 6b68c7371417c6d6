/*
 * Discovers the app's other processes by broadcast. notifyToSync sends this process's name, its
 * local binder and the modules whose process set includes it, and delivers them only to this app's
 * package. onReceive skips its own process, stores the sender's binder, registers the process and
 * merges its modules into ModuleCenter. It replies with its own broadcast only when the sender was
 * new. registerReceiver must run first, because it sets the context and the action.
 */
package com.norlelor.video.module.v2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.norlelor.video.module.SharedContext;
import com.norlelor.video.module.v2.dispatcher.ConnectionManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lets the processes of the app learn of each other: each one broadcasts its name, its binder and
 * the modules registered in it, and a process that hears of another for the first time answers
 * with its own.
 */
public class DispatcherReceiver extends BroadcastReceiver {

    private static final String ACTION_SUFFIX = ".module.v2.SYNC";
    private static final String EXTRA_PROCESS = "process";
    private static final String EXTRA_BINDER = "binder";
    private static final String EXTRA_MODULES = "modules";

    /**
     * Both fields stay null until registerReceiver runs, and notifyToSync does nothing before
     * then.
     */
    private static Context sContext;
    private static String sAction;

    public static void registerReceiver(String packageName, Context context) {
        sContext = context;
        sAction = packageName + ACTION_SUFFIX;
        IntentFilter filter = new IntentFilter(sAction);
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new DispatcherReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new DispatcherReceiver(), filter);
        }
    }

    public static void notifyToSync() {
        if (sContext == null) {
            return;
        }
        String process = SharedContext.getInstance().getCurrentProcessName();
        HashMap<String, ArrayList<String>> modules = new HashMap<>();
        Map<String, Set<String>> processMap = ModuleCenter.getInstance().getModuleProcessMap();
        synchronized (processMap) {
            for (Map.Entry<String, Set<String>> entry : processMap.entrySet()) {
                // Each module is listed with only this process, even if other processes host it
                // too. HashMap and ArrayList are used because the Bundle stores the map as a
                // Serializable.
                if (entry.getValue().contains(process)) {
                    ArrayList<String> processes = new ArrayList<>();
                    processes.add(process);
                    modules.put(entry.getKey(), processes);
                }
            }
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_PROCESS, process);
        extras.putBinder(EXTRA_BINDER, ConnectionManager.getInstance().getLocalBinder());
        extras.putSerializable(EXTRA_MODULES, modules);
        sContext.sendBroadcast(new Intent(sAction).setPackage(sContext.getPackageName()).putExtras(extras));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String process = extras != null ? extras.getString(EXTRA_PROCESS) : null;
        // A process also receives its own broadcast, which is dropped here.
        if (process == null || process.equals(SharedContext.getInstance().getCurrentProcessName())) {
            return;
        }
        boolean isNew = ConnectionManager.getInstance().putBinder(process, extras.getBinder(EXTRA_BINDER));
        ModuleCenter.getInstance().addProcess(process);
        HashMap<String, ArrayList<String>> modules = (HashMap<String, ArrayList<String>>) extras.getSerializable(EXTRA_MODULES);
        if (modules != null) {
            Map<String, Set<String>> update = new HashMap<>();
            for (Map.Entry<String, ArrayList<String>> entry : modules.entrySet()) {
                // The lists go back into LinkedHashSets, keeping their order, to match
                // ModuleCenter's map from module to process set.
                update.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
            ModuleCenter.getInstance().updateModuleProcessMap(update);
        }
        // Example: A broadcasts; B sees A for the first time and replies; A sees B for the first
        // time and replies; B already knows A, so the exchange ends.
        if (isNew) {
            notifyToSync();
        }
    }
}
