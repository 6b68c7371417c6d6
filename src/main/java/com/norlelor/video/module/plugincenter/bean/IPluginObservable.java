/*
 * Declares how plugin observers are added and removed, one at a time.
 */
package com.norlelor.video.module.plugincenter.bean;

public interface IPluginObservable {

    void addPluginObserver(IPluginObserver observer);

    void removePluginObserver(IPluginObserver observer);
}
