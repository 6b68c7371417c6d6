package com.norlelor.basecore.utils;

/**
 * The plugin center's name for the shared device helpers.
 */
public class DeviceUtils extends com.norlelor.video.lib.framework.core.utils.DeviceUtils {
}
