package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

/**
 * Gives the pictures of the operator's resources that the screen saver shows.
 */
public interface IResourceOperateImageUtils {
}
