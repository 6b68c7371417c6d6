/*
 * Plain data holder filled from the answer; it carries no matching logic of its own.
 */
package com.norlelor.video.module.plugincenter.bean.download;

import java.util.List;

/**
 * Which devices a bundle is for: a type, a version range and listed values.
 */
public class PluginPlatmodel {
    public String type;
    public String minVer;
    public String maxVer;
    public List<String> vals;
}
