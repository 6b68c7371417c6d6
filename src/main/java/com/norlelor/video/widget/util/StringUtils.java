package com.norlelor.video.widget.util;

/**
 * The widgets' name for the shared string helpers.
 */
public class StringUtils extends com.norlelor.video.lib.framework.core.utils.StringUtils {
}
