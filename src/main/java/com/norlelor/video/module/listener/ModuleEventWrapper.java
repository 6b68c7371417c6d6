/*
 * Gives listeners a no-op base to extend; ModuleEventDispatcher ignores the boolean that each
 * method returns.
 */
package com.norlelor.video.module.listener;

/**
 * Listener of module registration events; a subclass overrides the events it needs. The base
 * methods return false: the event was not consumed.
 */
public class ModuleEventWrapper {

    public boolean onModuleRegistered(String moduleName, String process, Object instance) {
        return false;
    }

    public boolean onModuleUnregistered(String moduleName, String process, Object instance) {
        return false;
    }
}
