/*
 * Factory keyed by module id that returns the module instance as a plain Object.
 */
package com.norlelor.video.module.v2;

/**
 * Builds a module's instance the first time the module is looked up.
 */
public interface IModuleProvider {

    Object get(String id);
}
