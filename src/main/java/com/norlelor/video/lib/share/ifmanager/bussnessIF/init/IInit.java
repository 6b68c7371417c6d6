package com.norlelor.video.lib.share.ifmanager.bussnessIF.init;

import java.util.List;

/**
 * Runs start steps.
 */
public interface IInit {
    /**
     * Runs the tasks one after another, in the order given.
     */
    void runTasks(List<Runnable> tasks);
}
