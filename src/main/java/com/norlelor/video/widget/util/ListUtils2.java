package com.norlelor.video.widget.util;

import com.norlelor.video.lib.framework.core.utils.ListUtils;

/**
 * The widgets' name for the shared list helpers.
 */
public class ListUtils2 extends ListUtils {
}
