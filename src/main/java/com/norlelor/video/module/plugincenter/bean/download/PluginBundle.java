/*
 * Plain data holder for one bundle of an upgrade answer: its download location, checksum, device
 * targeting rules as PluginPlatmodel values, and the dependencies it needs.
 */
package com.norlelor.video.module.plugincenter.bean.download;

import java.util.List;

/**
 * One plugin file in an upgrade answer.
 */
public class PluginBundle {
    public int action;
    public String uri;
    public String pkg;
    public String icon;
    public String version;
    public String option;
    public String md5;
    public String url;
    public PluginPlatmodel platModel;
    public PluginPlatmodel chipVer;
    public PluginPlatmodel osVer;
    public PluginPlatmodel mac;
    public List<PluginDependency> dependencies;
}
