/*
 * A plain holder with one public field; bundles stays null until something assigns it.
 */
package com.norlelor.video.plugincenter.download.network.entity;

import com.norlelor.video.module.plugincenter.bean.download.PluginBundle;

import java.util.List;

/**
 * An upgrade answer: the plugin files that are offered.
 */
public class PluginUpdateResult {
    public List<PluginBundle> bundles;
}
