package com.norlelor.basecore.utils;

/**
 * The base library's name for the shared string helpers.
 */
public class StringUtils extends com.norlelor.video.lib.framework.core.utils.StringUtils {
}
