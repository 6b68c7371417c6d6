/*
 * Defines a single constant, STATE_NONE.
 */
package com.norlelor.video.module.extend.component;

/**
 * Load state of a component, passed to ComponentDispatcher.
 */
public enum ComponentState {
    STATE_NONE
}
