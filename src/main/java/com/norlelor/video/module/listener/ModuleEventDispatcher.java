/*
 * Keeps a per-name list of event listeners in a process-wide singleton, and passes each register
 * or unregister event to that name's listeners in the order they were added. The lists are
 * copy-on-write, so dispatch walks a snapshot without locking and does not see changes made during
 * the walk.
 */
package com.norlelor.video.module.listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of a module name when that module is registered or unregistered. A
 * listener may unregister itself while it is told.
 */
public class ModuleEventDispatcher {

    private static final ModuleEventDispatcher sInstance = new ModuleEventDispatcher();

    private final Map<String, List<ModuleEventWrapper>> mListeners = new ConcurrentHashMap<>();

    public static ModuleEventDispatcher getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so that two first registrations for the same name cannot each create a list,
     * which would lose one listener.
     */
    public synchronized void registerModuleEventListener(String moduleName, ModuleEventWrapper listener) {
        List<ModuleEventWrapper> listeners = mListeners.get(moduleName);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(moduleName, listeners);
        }
        // Adding the same listener twice means it is told twice.
        listeners.add(listener);
    }

    public synchronized void unregisterModuleEventListener(String moduleName, ModuleEventWrapper listener) {
        List<ModuleEventWrapper> listeners = mListeners.get(moduleName);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void onModuleRegistered(String moduleName, String process, Object instance) {
        for (ModuleEventWrapper listener : listenersOf(moduleName)) {
            // Each listener's return value is ignored, so returning true does not stop the
            // listeners after it.
            listener.onModuleRegistered(moduleName, process, instance);
        }
    }

    public void onModuleUnregistered(String moduleName, String process, Object instance) {
        for (ModuleEventWrapper listener : listenersOf(moduleName)) {
            listener.onModuleUnregistered(moduleName, process, instance);
        }
    }

    private List<ModuleEventWrapper> listenersOf(String moduleName) {
        List<ModuleEventWrapper> listeners = mListeners.get(moduleName);
        // An unknown name yields a new empty list, so dispatch does nothing and nothing is stored.
        return listeners != null ? listeners : new ArrayList<ModuleEventWrapper>();
    }
}
