/*
 * Names one plugin a bundle depends on, by uri and version.
 */
package com.norlelor.video.module.plugincenter.bean.download;

public class PluginDependency {
    public String uri;
    public String version;
}
