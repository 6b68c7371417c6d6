package com.norlelor.video.widget.util;

/**
 * The widgets' name for the shared view helpers.
 */
public class ViewUtils extends com.norlelor.video.lib.framework.core.utils.ViewUtils {
}
