package com.norlelor.sdk.player.utils;

/**
 * The player SDK's log: the app log under the SDK's package.
 */
public class LogUtils extends com.norlelor.video.lib.framework.core.utils.LogUtils {
}
